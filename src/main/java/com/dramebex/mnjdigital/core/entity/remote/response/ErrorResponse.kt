/*
 * Wraps the error_schema object of a response in one nullable, reassignable field.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ErrorResponse(
    @SerializedName("error_schema")
    var errorSchema: ErrorSchema?
) : Serializable
