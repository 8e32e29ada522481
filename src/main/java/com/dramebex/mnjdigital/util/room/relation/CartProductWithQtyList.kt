/*
 * Joins a cart product row with its quantity rows for Room queries, and presents the pair as a
 * core CartProduct.
 */
package com.dramebex.mnjdigital.util.room.relation

import androidx.room.Embedded
import androidx.room.Relation
import com.dramebex.mnjdigital.core.entity.Product
import com.dramebex.mnjdigital.core.entity.Quantity
import com.dramebex.mnjdigital.util.room.entity.CartProductQty

data class CartProductWithQtyList(
    @Embedded
    val cartProduct: com.dramebex.mnjdigital.util.room.entity.CartProduct,
    @Relation(
        parentColumn = "local_id",
        entityColumn = "cart_product_local_id"
    )
    val cartProductQtyList: List<CartProductQty>

) : com.dramebex.mnjdigital.core.entity.CartProduct {

    override val product: Product
        get() = cartProduct

    override val qty: List<Quantity>
        get() = cartProductQtyList

    /**
     * Sums qty times conversion times base price over every quantity row. For example, 3 units
     * with conversion 12 at 0.5 per base unit give 18.0, and an empty list gives 0.0.
     */
    override val totalPrice: Double
        get() {
            var total = 0.0
            cartProductQtyList.forEach {
                total += it.qty * it.conversionToBaseQty * cartProduct.pricePerBaseQty
            }
            return total
        }

}
