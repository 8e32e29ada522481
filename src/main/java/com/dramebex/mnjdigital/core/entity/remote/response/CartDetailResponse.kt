/*
 * Maps one cart line from a JSON response, using Gson's SerializedName keys, and exposes it
 * through the CartProduct interface. The product, qty and totalPrice getters build their results
 * from the stored fields on every read and keep no state of their own. Only the id, product
 * details, unit price, quantity, unit and gross value feed those getters. The discount,
 * after-discount and netto fields are available only as raw properties.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.CartProduct
import com.dramebex.mnjdigital.core.entity.MeasurementUnit
import com.dramebex.mnjdigital.core.entity.Product
import com.dramebex.mnjdigital.core.entity.Quantity

data class CartDetailResponse(
    @SerializedName("line_num")
    val lineNumber : Int,
    @SerializedName("product_id")
    val productId: String,
    @SerializedName("qty")
    val qtyValue: Int,
    @SerializedName("uom")
    val uom: String,
    @SerializedName("flag_price_exc")
    val flagPriceExc: String,
    @SerializedName("unit_price")
    val unitPrice: Double,
    @SerializedName("bruto_value")
    val brutoValue: Double,
    @SerializedName("ed_qty")
    val edQty: Double,
    @SerializedName("ed_value")
    val edValue: Double,
    @SerializedName("after_ed_value")
    val afterEdValue: Double,
    @SerializedName("after_ed_qty")
    val afterEdQty: Double,
    @SerializedName("ed2_value")
    val ed2Value: Double,
    @SerializedName("after_ed2_value")
    val afterEd2Value: Double,
    @SerializedName("td_value")
    val tdValue: Double,
    @SerializedName("td_pct")
    val tdPercentage: Double,
    @SerializedName("after_td_value")
    val afterTdValue: Double,
    @SerializedName("cd_pct")
    val cdPercentage: Double,
    @SerializedName("cd_value")
    val cdValue: Double,
    @SerializedName("after_cd_value")
    val afterCdValue: Double,
    @SerializedName("sd1_pct")
    val sd1Percentage: Double,
    @SerializedName("sd1_value")
    val sd1Value: Double,
    @SerializedName("after_sd1_value")
    val afterSd1Value: Double,
    @SerializedName("sd2_pct")
    val sd2Percentage: Double,
    @SerializedName("sd2_value")
    val sd2Value: Double,
    @SerializedName("after_sd2_value")
    val afterSd2Value: Double,
    @SerializedName("netto_value")
    val nettoValue: Double,
    @SerializedName("product_details")
    val productDetail: ProductCheckoutResponse,
): CartProduct{
    // Built anew on each read: id and price come from this line, name and image come from the
    // nested product_details object, and isChecked is fixed at true.
    override val product: Product
        get() = object : Product{
            override val id: String
                get() = productId
            override val name: String
                get() = productDetail.name
            override val price: Double
                get() = unitPrice
            override val imageUrl: String
                get() = productDetail.mainImage

            override val isChecked: Boolean
                get() = true

        }

    // Always a one-element list holding the line's quantity in its own unit, with conversionToBase
    // fixed at 1, so a qty of 3 counts as 3 base units.
    override val qty: List<Quantity>
        get() = listOf(object : Quantity {
            override val value: Int
                get() = qtyValue
            override val measurementUnit: MeasurementUnit
                get() = object : MeasurementUnit{
                    override val name: String
                        get() = uom

                    override val conversionToBase: Int
                        get() = 1
                }
        })
    // Returns the gross line value from bruto_value rather than nettoValue or any after-discount
    // figure.
    override val totalPrice: Double
        get() = brutoValue
}
