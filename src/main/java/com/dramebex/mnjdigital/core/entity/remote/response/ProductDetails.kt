/*
 * Holds one product record that Gson reads from JSON keys, and exposes it through the Product
 * interface by turning its nullable fields into non-null properties.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.Product

data class ProductDetails(
    @SerializedName("product_main_image") val productMainImage: String? = null,
    @SerializedName("product_uom1_name") val productUom1Name: String? = null,
    @SerializedName("product_uom3_name") val productUom3Name: String? = null,
    @SerializedName("product_description_indonesian") val productDescriptionIndonesian: String? = null,
    @SerializedName("product_id") val productId: String? = null,
    @SerializedName("product_uom2_name") val productUom2Name: String? = null,
    @SerializedName("uom2_to_uom3_qty") val uom2ToUom3Qty: String? = null,
    @SerializedName("product_name") val productName: String? = null,
    @SerializedName("product_description_english") val productDescriptionEnglish: String? = null,
    @SerializedName("uom1_to_uom3_qty") val uom1ToUom3Qty: String? = null
) : Product {
    /**
     * A missing or null key falls back to an empty string, so callers of Product never get null
     * for id, name or imageUrl.
     */
    override val id: String
        get() = productId ?: ""

    override val name: String
        get() = productName ?: ""

    override val imageUrl: String
        get() = productMainImage ?: ""

    /**
     * No JSON key feeds price or isChecked, so every instance reports 0.0 and false, whatever the
     * response holds.
     */
    override val price: Double
        get() = 0.0

    override val isChecked: Boolean
        get() = false
}
