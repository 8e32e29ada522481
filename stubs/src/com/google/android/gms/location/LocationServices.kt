// Stand-in for Google Play services Location's LocationServices, written from this app's calls
// (only getFusedLocationProviderClient(Activity)): the fused provider needs Google Play services.
package com.google.android.gms.location

import android.app.Activity

object LocationServices {

    @JvmStatic
    fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient =
        FusedLocationProviderClient(activity)
}
