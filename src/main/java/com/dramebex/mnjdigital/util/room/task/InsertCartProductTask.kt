/*
 * Inserts a single cart product row on a background thread and returns the Long from the DAO's
 * insert as the task result.
 */
package com.dramebex.mnjdigital.util.room.task

import android.os.AsyncTask

import com.dramebex.mnjdigital.util.room.db.MnjDigitalDatabase
import com.dramebex.mnjdigital.util.room.entity.CartProduct

class InsertCartProductTask(private val cartProduct: CartProduct) : AsyncTask<Void?, Void?, Long?>() {

    override fun doInBackground(vararg params: Void?): Long? = MnjDigitalDatabase.instance.cartProductDao().insertCartProduct(cartProduct)

}
