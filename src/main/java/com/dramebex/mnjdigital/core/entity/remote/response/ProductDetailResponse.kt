/*
 * Maps a detailed product object from a JSON response onto the Product interface. It carries the
 * names of three units of measure, and quantities that convert the first two units into the third,
 * all kept as raw strings. It also holds descriptions in two languages, an image list and promo
 * entries. Only price and imageUrl are worked out from these fields.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.Product

data class ProductDetailResponse(
    @SerializedName("product_id") override val id: String,
    @SerializedName("product_name") override val name: String,
    @SerializedName("product_price") val priceStr: String?,
    @SerializedName("product_main_image") val mainImage: String,
    @SerializedName("product_uom1_name") val uom1Name: String,
    @SerializedName("product_uom2_name") val uom2Name: String,
    @SerializedName("product_uom3_name") val uom3Name: String,
    @SerializedName("uom1_to_uom3_qty") val uom1ToUom3Qty: String,
    @SerializedName("uom2_to_uom3_qty") val uom2ToUom3Qty: String,
    @SerializedName("uom_minimal_order") val uomMinimalOrder: String?,
    @SerializedName("product_images") val imageLinks: List<String>,
    @SerializedName("product_description_indonesian") val mProductDescriptionIndonesian: String?,
    @SerializedName("product_description_english") val mProductDescriptionEnglish: String?,
    @SerializedName("product_promo_information") val promos: List<PromoProductResponse>,
    ): Product {
    /**
     * Set to true for every instance built through the constructor.
     */
    override val isChecked: Boolean = true
    /**
     * Parses the price text on each read, so "12.5" gives 12.5, while null or text that is not a
     * number gives 0.0.
     */
    override val price: Double
        get() = priceStr?.toDoubleOrNull() ?: 0.0
    /**
     * Takes the first entry of imageLinks rather than mainImage, and gives null when the list is
     * empty.
     */
    override val imageUrl: String?
        get() = imageLinks.firstOrNull()
}
