/*
 * Gson model for a banner whose nullable fields are shown through the Banner interface as non-null
 * values. Each getter falls back to an empty string when its field is missing, and no getter here
 * uses the English title or content.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.Banner
import java.io.Serializable

data class BannerData(
    @SerializedName("banner_id") val mId: String?,
    @SerializedName("banner_title_indonesian") val mTitleIndonesian: String?,
    @SerializedName("banner_title_english") val mTitleEnglish: String?,
    @SerializedName("banner_content_indonesian") val mContentIndonesian: String?,
    @SerializedName("banner_content_english") val mContentEnglish: String?,
    @SerializedName("banner_image_link") val mImageLink: String?,
    @SerializedName("product_id") val mProductId: String?,
    @SerializedName("is_active") val mIsActive: String?
): Serializable, Banner {
    override val id: String get() {
        return mId ?: ""
    }

    override val imageUrl: String get() {
        return mImageLink ?: ""
    }

    /**
     * Always the Indonesian title, even though the English one is also mapped.
     */
    override val title: String get() {
        return mTitleIndonesian ?: ""
    }

    override val content: String get() {
        return mContentIndonesian ?: ""
    }

    override val productId: String get() {
        return mProductId ?: ""
    }

    /**
     * Only the exact string "1" counts as active; null, "0" or "true" all give false.
     */
    override val isActive: Boolean get() {
        return mIsActive == "1"
    }

}
