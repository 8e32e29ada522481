/*
 * Looks up one cart product and its quantity list by remoteId on a background thread, returning
 * whatever nullable result the DAO query gives.
 */
package com.dramebex.mnjdigital.util.room.task

import android.os.AsyncTask

import com.dramebex.mnjdigital.util.room.db.MnjDigitalDatabase
import com.dramebex.mnjdigital.util.room.relation.CartProductWithQtyList

class LoadCartProductWithQtyListTask(private val cartProductRemoteId: String) : AsyncTask<Void?, Void?, CartProductWithQtyList?>() {

    override fun doInBackground(vararg params: Void?): CartProductWithQtyList? = MnjDigitalDatabase.instance.cartProductWithQtyListDao().loadCartProductWithQtyListByProductRemoteId(cartProductRemoteId)

}
