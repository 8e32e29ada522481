/*
 * Serializable Gson model of a product as shown at checkout: its name, main image, three unit
 * names, and the quantities converting the first and second units into the third, plus optional
 * Indonesian and English descriptions.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The conversion quantities are kept as the strings sent, so they need parsing before any
 * arithmetic; only the two description fields are declared nullable.
 */
data class ProductCheckoutResponse(

    @SerializedName("product_id")
    val id: String,

    @SerializedName("product_name")
    val name: String,

    @SerializedName("product_main_image")
    val mainImage: String,

    @SerializedName("product_uom1_name")
    val uom1Name: String,

    @SerializedName("product_uom2_name")
    val uom2Name: String,

    @SerializedName("product_uom3_name")
    val uom3Name: String,

    @SerializedName("uom1_to_uom3_qty")
    val uom1ToUom3Qty: String,

    @SerializedName("uom2_to_uom3_qty")
    val uom2ToUom3Qty: String,

    @SerializedName("product_description_indonesian")
    val mProductDescriptionIndonesian: String?,

    @SerializedName("product_description_english")
    val mProductDescriptionEnglish: String?

) : Serializable
