/*
 * Maps a product category JSON object onto Category, with Gson filling code and name from its two
 * keys.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.Category

data class CategoryResponse(

    @SerializedName("product_category_code")
    override val code : String,
    @SerializedName("product_category_name")
    override val name : String,
) : Category
