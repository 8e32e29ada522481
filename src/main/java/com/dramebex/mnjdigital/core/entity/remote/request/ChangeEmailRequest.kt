package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

/**
 * Atributos con los que se debe actualizar al usuario.
 */
data class ChangeEmailRequest(
    @SerializedName("username")val username:String,
    @SerializedName("email") val email:String
    )
