package com.dramebex.mnjdigital.core.entity.remote.response.administrative_area

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * name is the postal code; villageName the village (kelurahan) it belongs to.
 */
data class ZipCode(
    @SerializedName("village_name")
    val villageName: String?,
    @SerializedName("name")
    val name: String?
) : Serializable
