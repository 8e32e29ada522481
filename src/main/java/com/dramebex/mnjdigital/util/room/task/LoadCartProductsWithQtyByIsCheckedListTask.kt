package com.dramebex.mnjdigital.util.room.task

import android.os.AsyncTask

import com.dramebex.mnjdigital.util.room.db.MnjDigitalDatabase
import com.dramebex.mnjdigital.util.room.relation.CartProductWithQtyList

class LoadCartProductsWithQtyByIsCheckedListTask : AsyncTask<Void?, Void?, List<CartProductWithQtyList>?>() {

    /**
     * The override narrows the nullable result type to a non-null list.
     */
    override fun doInBackground(vararg p0: Void?): List<CartProductWithQtyList> = MnjDigitalDatabase.instance.cartProductWithQtyListDao().loadCartProductWithQtyListByIsChecked()

}
