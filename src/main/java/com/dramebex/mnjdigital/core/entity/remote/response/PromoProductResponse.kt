/*
 * Copies one promo product's type, title, period and description from JSON straight into
 * PromoProduct, and Serializable lets instances go through Java serialization.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.PromoProduct
import java.io.Serializable

data class PromoProductResponse(
    @SerializedName("product_promo_type") override val type: String,
    @SerializedName("product_promo_title") override val title: String,
    @SerializedName("product_promo_period") override val period: String,
    @SerializedName("product_promo_description") override val description: String
) : PromoProduct, Serializable
