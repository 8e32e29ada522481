/*
 * Serializable cart line: a product, its quantities with their units, and a total price.
 */
package com.dramebex.mnjdigital.core.entity

import java.io.Serializable

interface CartProduct : Serializable {
    val product: Product
    val qty: List<Quantity>
    val totalPrice: Double
}
