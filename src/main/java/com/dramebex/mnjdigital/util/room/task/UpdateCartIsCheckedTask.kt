/*
 * Sets the checked flag of the cart product with the given remoteId on a background thread,
 * logging both values at debug level first, and returns the DAO's count.
 */
package com.dramebex.mnjdigital.util.room.task

import android.os.AsyncTask
import android.util.Log

import com.dramebex.mnjdigital.util.room.db.MnjDigitalDatabase

class UpdateCartIsCheckedTask(private val isChecked: Boolean, private val remoteId: String) : AsyncTask<Void?, Void?, Int?>() {

    override fun doInBackground(vararg params: Void?): Int? {
        Log.d("isChecked", "$isChecked $remoteId")
        return MnjDigitalDatabase.instance.cartProductDao().updateIsChecked(isChecked, remoteId)
    }

}
