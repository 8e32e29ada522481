/*
 * Holds one terms-and-conditions entry read by Gson and exposes it through TermsCondition.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.TermsCondition
import java.io.Serializable

data class TermConditionData (
    @SerializedName("indonesian_text")
    val indonesianText: String?,

    @SerializedName("term_id")
    val termId: String?,

    @SerializedName("english_text")
    val englishText: String?,

    @SerializedName("term_type")
    val termType: String?

):Serializable, TermsCondition {
    /**
     * A null term_type becomes an empty string.
     */
    override val type: String
        get() = termType ?: ""
    /**
     * Content comes only from indonesian_text, and null becomes an empty string.
     */
    override val content: String
        get() = indonesianText ?: ""
}
