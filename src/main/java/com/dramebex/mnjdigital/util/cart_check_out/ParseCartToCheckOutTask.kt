/*
 * Turns cart rows into numbered checkout request lines on a background thread. Rows of the same
 * remote product are merged into one line, whose quantity is counted in base units.
 */
package com.dramebex.mnjdigital.util.cart_check_out

import android.os.AsyncTask
import com.dramebex.mnjdigital.core.entity.remote.request.CheckOutProductRequest
import com.dramebex.mnjdigital.util.room.relation.CartProductWithQtyList

class ParseCartToCheckOutTask(
    private val cartContents: List<CartProductWithQtyList>
) : AsyncTask<Void, Void, List<CheckOutProductRequest>>() {

    override fun doInBackground(vararg params: Void?): List<CheckOutProductRequest>? {
        val contents = arrayListOf<CheckOutProductRequest>()

        var order = 1

        // groupBy keeps first-seen order, so the order numbers 1, 2, … follow the first cart row
        // of each product.
        for (cartByProducts in cartContents.groupBy { it.cartProduct.remoteId }.values) {
            val quantities = cartByProducts.flatMap { it.qty }

            var amount = 0

            for (qty in quantities) {
                // Example: 2 of a unit with conversionToBase 10, plus 3 base units, gives 2*10 +
                // 3*1 = 23.
                amount += qty.value * qty.measurementUnit.conversionToBase
            }

            // Force [measurementUnit] conversion to base item
            val defaultMeasurementUnit = quantities.first { it.measurementUnit.conversionToBase == 1 }.measurementUnit.name

            val subTotalAmount = cartByProducts.first().product.price * amount

            contents.add(
                CheckOutProductRequest(
                    order.toString(),
                    cartByProducts.first().product.id,
                    amount,
                    defaultMeasurementUnit,
                    subTotalAmount.toString()
                )
            )

            order++
        }

        return contents
    }

}
