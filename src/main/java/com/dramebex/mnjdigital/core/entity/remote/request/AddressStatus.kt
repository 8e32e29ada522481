package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

/**
 * Atributos a enviar para cambiar el estado de una
 * dirección de envío.
 * @property addressLineNumber Número de linea de la dirección.
 * @property activeFlag Estado de la dirección.
 */
class AddressStatus (
        @SerializedName("address_line_no")
    val addressLineNumber:String,
        @SerializedName("active_flag")
    val activeFlag:String
)
