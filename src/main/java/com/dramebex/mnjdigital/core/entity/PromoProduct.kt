/*
 * Read-only promo text: type, title, description and period string.
 */
package com.dramebex.mnjdigital.core.entity

interface PromoProduct {
    val type: String
    val title: String
    val description: String
    val period: String
}
