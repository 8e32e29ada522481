/*
 * Replaces a product in the cart with a fresh copy and its quantities in one background run, then
 * reads the stored result back. Any row with the same remoteId is deleted first. The product is
 * then inserted, and each quantity is re-created against the new local id.
 */
package com.dramebex.mnjdigital.util.room.task

import android.os.AsyncTask

import com.dramebex.mnjdigital.util.room.db.MnjDigitalDatabase
import com.dramebex.mnjdigital.util.room.entity.CartProduct
import com.dramebex.mnjdigital.util.room.entity.CartProductQty
import com.dramebex.mnjdigital.util.room.relation.CartProductWithQtyList

class InsertProductToCartTask(private val cartProduct: CartProduct, private val quantities: List<CartProductQty>) : AsyncTask<Void?, Void?, CartProductWithQtyList?>() {

    override fun doInBackground(vararg params: Void?): CartProductWithQtyList? {
        MnjDigitalDatabase.instance.cartProductDao().deleteCartProductByProductRemoteId(cartProduct.remoteId)
        val cartProductLocalId = MnjDigitalDatabase.instance.cartProductDao().insertCartProduct(cartProduct)
        quantities.forEach {
            // Each quantity is copied with id 0L and the freshly inserted product's local id. Its
            // qty, label and conversion values carry over unchanged.
            val newCartProductQty = CartProductQty(
                    0L,
                    cartProductLocalId,
                    it.qty,
                    it.label,
                    it.conversionToBaseQty
            )
            MnjDigitalDatabase.instance.cartProductQtyDao().insertCartProductQty(newCartProductQty)
        }
        // The result is reloaded by remoteId, so it reflects what the database actually stored.
        return MnjDigitalDatabase.instance.cartProductWithQtyListDao().loadCartProductWithQtyListByProductRemoteId(cartProduct.remoteId)
    }

}
