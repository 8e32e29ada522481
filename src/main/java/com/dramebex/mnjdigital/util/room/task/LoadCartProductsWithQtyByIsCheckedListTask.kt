/*
 * Background read whose result type is a non-null List, so a caller receives a list that may be
 * empty but is not null. The filtering itself happens in the DAO query.
 */
package com.dramebex.mnjdigital.util.room.task

import android.os.AsyncTask

import com.dramebex.mnjdigital.util.room.db.MnjDigitalDatabase
import com.dramebex.mnjdigital.util.room.relation.CartProductWithQtyList

class LoadCartProductsWithQtyByIsCheckedListTask : AsyncTask<Void?, Void?, List<CartProductWithQtyList>>() {

    /**
     * Loads only the checked cart products, each with its quantities.
     */
    override fun doInBackground(vararg params: Void?): List<CartProductWithQtyList> = MnjDigitalDatabase.instance.cartProductWithQtyListDao().loadCartProductWithQtyListByIsChecked()

}
