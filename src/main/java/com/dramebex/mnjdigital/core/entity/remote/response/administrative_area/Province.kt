/*
 * Holds one province name, read by Gson from the JSON field name; may be null.
 */
package com.dramebex.mnjdigital.core.entity.remote.response.administrative_area

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Province(
    @SerializedName("name")
    val name: String?
) : Serializable
