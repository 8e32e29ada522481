/*
 * Terms text: a type string and its content body.
 */
package com.dramebex.mnjdigital.core.entity

interface TermsCondition {
    val type: String
    val content: String
}
