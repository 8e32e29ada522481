/*
 * Empties the cart in the background, deleting quantity rows before product rows through the same
 * DAO, and returns null.
 */
package com.dramebex.mnjdigital.util.room.task

import android.os.AsyncTask

import com.dramebex.mnjdigital.util.room.db.MnjDigitalDatabase

class RemoveAllCartProducts : AsyncTask<Void?, Void?, Void?>(){

    override fun doInBackground(vararg params: Void?): Void? {
        MnjDigitalDatabase.instance.cartProductWithQtyListDao().deleteCartProductQuantities()
        MnjDigitalDatabase.instance.cartProductWithQtyListDao().deleteCartProducts()
        return null
    }
}
