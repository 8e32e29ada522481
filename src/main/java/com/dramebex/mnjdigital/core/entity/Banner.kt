/*
 * Read-only banner model with image, text, active flag and product id.
 */
package com.dramebex.mnjdigital.core.entity

interface Banner {
    val id: String
    val imageUrl: String
    val title: String
    val content: String
    val isActive: Boolean
    val productId: String
}
