/*
 * Generic envelope holding an error schema and a typed output payload, both nullable, with output
 * defaulting to null.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BaseResponse<OutputSchema>(

    @SerializedName("error_schema")
    var errorSchema: ErrorSchema?,
    @SerializedName("output_schema")
    var outputSchema: OutputSchema? = null
) : Serializable
