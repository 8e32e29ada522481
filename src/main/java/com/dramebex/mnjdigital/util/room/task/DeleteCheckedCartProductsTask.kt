/*
 * Runs the cart DAO's checked-product delete off the main thread and passes its returned count to
 * the task result.
 */
package com.dramebex.mnjdigital.util.room.task

import android.os.AsyncTask

import com.dramebex.mnjdigital.util.room.db.MnjDigitalDatabase

class DeleteCheckedCartProductsTask : AsyncTask<Void?, Void?, Int?>() {

    override fun doInBackground(vararg params: Void?): Int? = MnjDigitalDatabase.instance.cartProductDao().deleteCheckedCartProducts()

}
