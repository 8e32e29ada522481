/*
 * Promo banner with group and product ids, and isProduct and isGroup flags for its type.
 */
package com.dramebex.mnjdigital.core.entity

interface PromoBanner {
    val imageUrl: String
    val name: String
    val type: String
    val groupId: String
    val productId: String

    val isProduct: Boolean
    val isGroup: Boolean
}
