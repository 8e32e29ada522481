// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: no messages reach this
// machine, so it is a plain started service.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null
}
