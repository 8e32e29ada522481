/*
 * Maps a promo banner JSON object onto PromoBanner, where group_promo_type decides whether the
 * product fields or the group fields supply the name and image.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.PromoBanner

data class PromoBannerResponse(
    @SerializedName("group_promo_type")
    val mGroupPromoType: String,
    @SerializedName("group_product_code")
    val mGroupProductCode: String,
    @SerializedName("group_name")
    val mGroupName: String,
    @SerializedName("group_image_link")
    val mGroupImageLink: String,
    @SerializedName("product_id")
    val mProductId: String,
    @SerializedName("product_name")
    val mProductName: String,
    @SerializedName("product_image_link")
    val mProductImageLink: String
) : PromoBanner {
    /**
     * The match is exact and case-sensitive, so a type such as "product" or "BUNDLE" makes both
     * isProduct and isGroup false.
     */
    override val isProduct: Boolean
        get() = type == "PRODUCT"

    override val isGroup: Boolean
        get() = type == "GROUP"

    override val type: String
        get() = mGroupPromoType

    /**
     * Example: type "PRODUCT" yields mProductName, "GROUP" yields mGroupName, and any other value
     * yields an empty name.
     */
    override val name: String
        get() = when (type) {
            "PRODUCT" -> mProductName
            "GROUP" -> mGroupName
            else -> ""
        }

    override val imageUrl: String
        get() = when (type) {
            "PRODUCT" -> mProductImageLink
            "GROUP" -> mGroupImageLink
            else -> ""
        }

    /**
     * productId and groupId pass through for every type, so both can be read even when the banner
     * is not that kind.
     */
    override val productId: String
        get() = mProductId

    override val groupId: String
        get() = mGroupProductCode
}
