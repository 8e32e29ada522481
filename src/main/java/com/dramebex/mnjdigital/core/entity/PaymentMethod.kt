/*
 * Read-only payment method model that exposes only a title.
 */
package com.dramebex.mnjdigital.core.entity

interface PaymentMethod {
    val title: String
}
