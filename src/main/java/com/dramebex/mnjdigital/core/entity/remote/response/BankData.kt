/*
 * Gson-mapped bank entry with a code and a name.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BankData(
    @SerializedName("bank_code")
    val bankCode: String,
    @SerializedName("bank_name")
    val bankName: String
): Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var isSelected: Boolean = false
}
