/*
 * Maps one product object from a JSON response onto the Product interface through Gson field
 * names, swapping null raw fields for fallback values so callers always get a non-null id, name
 * and price.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.Product
import java.io.Serializable

data class ProductData(
    @SerializedName("product_id") private var mId: String?,
    @SerializedName("product_name") private var mName: String?,
    @SerializedName("product_price") private var mPrice: String?,
    @SerializedName("product_main_image") val mMainImage: String?,
    @SerializedName("product_promo_information") val promos: List<PromoProductResponse>
): Product, Serializable {
    override val id: String
        get() = mId?: "N/A"
    override val name: String
        get() = mName?: "N/A"
    /**
     * Parses the price text on each read, so "12.5" gives 12.5, while null or text that is not a
     * number, such as "abc", gives 0.0.
     */
    override val price: Double
        get() = mPrice?.toDoubleOrNull() ?: 0.0
    /**
     * Set to true for every instance built through the constructor.
     */
    override val isChecked: Boolean = true
    override val imageUrl: String?
        get() = mMainImage

}
