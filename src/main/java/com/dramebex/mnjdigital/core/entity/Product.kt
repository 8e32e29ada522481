/*
 * Serializable product with id, name, price, optional image URL and a checked flag.
 */
package com.dramebex.mnjdigital.core.entity

import java.io.Serializable

interface Product : Serializable {
    val id: String
    val name: String
    val price: Double
    val imageUrl: String?

    val isChecked: Boolean
}
