/*
 * Deletes one cart product in the background, matching it by its remoteId rather than a local id,
 * and returns the count the DAO reports.
 */
package com.dramebex.mnjdigital.util.room.task

import android.os.AsyncTask

import com.dramebex.mnjdigital.util.room.db.MnjDigitalDatabase
import com.dramebex.mnjdigital.util.room.entity.CartProduct

class DeleteProductTask(private val cartProduct: CartProduct) : AsyncTask<Void?, Void?, Int?>() {

    override fun doInBackground(vararg params: Void?): Int? = MnjDigitalDatabase.instance.cartProductDao().deleteCartProduct(cartProduct.remoteId)

}
