/*
 * Gson request body with one nullable term_type field, also Java-Serializable.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TermConditionRequest(
    @SerializedName("term_type") var termType: String?
) : Serializable
