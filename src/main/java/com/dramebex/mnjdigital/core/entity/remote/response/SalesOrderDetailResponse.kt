/*
 * Holds one sales order line as Gson reads it from JSON, with every field nullable, and presents
 * it to cart code through the CartProduct interface. The overridden getters read the parsed fields
 * on each access and store nothing themselves.
 */
package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import com.dramebex.mnjdigital.core.entity.CartProduct
import com.dramebex.mnjdigital.core.entity.MeasurementUnit
import com.dramebex.mnjdigital.core.entity.Product
import com.dramebex.mnjdigital.core.entity.Quantity

data class SalesOrderDetailResponse(

	@SerializedName("sd2_value")
	val sd2Value: Double? = null,

	@SerializedName("after_ed2_value")
	val afterEd2Value: Double? = null,

	@SerializedName("after_ed_value")
	val afterEdValue: Double? = null,

	@SerializedName("after_cd_value")
	val afterCdValue: Double? = null,

	@SerializedName("flag_price_exc")
	val flagPriceExc: String? = null,

	@SerializedName("ed2_value")
	val ed2Value: Double? = null,

	@SerializedName("cart_id")
	val cartId: String? = null,

	@SerializedName("ed_qty")
	val edQty: Int? = null,

	@SerializedName("sd1_pct")
	val sd1Pct: Double? = null,

	@SerializedName("after_sd1_value")
	val afterSd1Value: Double? = null,

	@SerializedName("after_sd2_value")
	val afterSd2Value: Double? = null,

	@SerializedName("product_id")
	val productId: String? = null,

	@SerializedName("sd2_pct")
	val sd2Pct: Double? = null,

	@SerializedName("cd_pct")
	val cdPct: Double? = null,

	@SerializedName("ed_value")
	val edValue: Double? = null,

	@SerializedName("cd_value")
	val cdValue: Double? = null,

	@SerializedName("td_value")
	val tdValue: Double? = null,

	@SerializedName("line_num")
	val lineNum: Int? = null,

	@SerializedName("after_ed_qty")
	val afterEdQty: Int? = null,

	@SerializedName("unit_price")
	val unitPrice: Double? = null,

	@SerializedName("netto_value")
	val nettoValue: Double? = null,

	@SerializedName("td_pct")
	val tdPct: Double? = null,

	@SerializedName("after_td_value")
	val afterTdValue: Double? = null,

	@SerializedName("qty")
	val mQty: Int? = null,

	@SerializedName("flag_buy_prod_item_np")
	val flagBuyProdItemNp: String? = null,

	@SerializedName("product_details")
    val productDetails: ProductDetails? = null,

	@SerializedName("bruto_value")
	val brutoValue: Double? = null,

	@SerializedName("sd1_value")
	val sd1Value: Double? = null
) : CartProduct {
	// Throws a NullPointerException when product_details was absent from the JSON.
	override val product: Product
		get() = this.productDetails!!
	// Builds a new one-element list on every access, so the line always reports exactly one
	// quantity entry.
	override val qty: List<Quantity>
		get() = listOf(object : Quantity {
			// A missing qty counts as 0 here, not null.
			override val value: Int
				get() = this@SalesOrderDetailResponse.mQty ?: 0
			override val measurementUnit: MeasurementUnit
				get() = object : MeasurementUnit {
					// Uses the third unit name of the product details and throws if either
					// productDetails or that name is null.
					override val name: String
						get() = productDetails!!.productUom3Name!!
					// A conversion of 1 treats qty as already counted in base units.
					override val conversionToBase: Int
						get() = 1
				}
		})
	// Reports the gross value and falls back to 0.0 when bruto_value is absent.
	override val totalPrice: Double
		get() = brutoValue ?: 0.0
}
