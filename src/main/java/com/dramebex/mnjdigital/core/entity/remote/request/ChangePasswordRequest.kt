package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

/**
 * Define la estructura de la información necesaria para realizar
 * el cambio de contraseña.
 *
 * @property username Nombre de usuario.
 * @property password Contraseña actual.
 * @property newPassword Nueva contraseña.
 */
data class ChangePasswordRequest(
        @SerializedName("username")val username:String,
        @SerializedName("password")val password:String,
        @SerializedName("new_password")val newPassword:String,
)
