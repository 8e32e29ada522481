/*
 * Starts CustomFirebaseService on every broadcast this receiver gets; with a null context nothing
 * is started.
 */
package com.dramebex.mnjdigital.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class AutoStartService : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Intent(context, CustomFirebaseService::class.java).also {
            context?.startService(it)
        }
    }

}
