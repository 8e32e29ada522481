/*
 * Loads all cart products with their quantity lists off the main thread, returning the DAO's
 * non-null list, which may be empty.
 */
package com.dramebex.mnjdigital.util.room.task

import android.os.AsyncTask

import com.dramebex.mnjdigital.util.room.db.MnjDigitalDatabase
import com.dramebex.mnjdigital.util.room.relation.CartProductWithQtyList

class LoadCartProductsWithQtyListTask : AsyncTask<Void?, Void?, List<CartProductWithQtyList>>() {

    override fun doInBackground(vararg params: Void?): List<CartProductWithQtyList> = MnjDigitalDatabase.instance.cartProductWithQtyListDao().loadCartProductWithQtyList()

}
