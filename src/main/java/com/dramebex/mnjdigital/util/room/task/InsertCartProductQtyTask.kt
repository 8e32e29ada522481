/*
 * Inserts one quantity row for a cart product on a background thread and returns the Long that the
 * quantity DAO's insert gives back.
 */
package com.dramebex.mnjdigital.util.room.task

import android.os.AsyncTask

import com.dramebex.mnjdigital.util.room.db.MnjDigitalDatabase
import com.dramebex.mnjdigital.util.room.entity.CartProductQty

class InsertCartProductQtyTask(private val cartProductQty: CartProductQty) : AsyncTask<Void?, Void?, Long?>() {

    override fun doInBackground(vararg params: Void?): Long? = MnjDigitalDatabase.instance.cartProductQtyDao().insertCartProductQty(cartProductQty)

}
