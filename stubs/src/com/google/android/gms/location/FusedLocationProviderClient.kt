// Stand-in for Google Play services Location's FusedLocationProviderClient, written from this
// app's calls (only lastLocation): the fused provider needs Google Play services, so the last
// known location comes from Android's own LocationManager. The Task is the real
// play-services-tasks one.
package com.google.android.gms.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Process
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient internal constructor(context: Context) {

    private val context: Context = context.applicationContext

    /**
     * A completed task holding the newest fix any enabled provider still has, or null when there
     * is none or the app holds neither location permission.
     */
    val lastLocation: Task<Location?>
        get() = Tasks.forResult(newestKnownLocation())

    private fun newestKnownLocation(): Location? {
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) &&
            !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) return null
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return null
        return manager.getProviders(true)
            .mapNotNull { provider ->
                try {
                    manager.getLastKnownLocation(provider)
                } catch (e: SecurityException) {
                    null
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            .maxByOrNull { it.time }
    }

    private fun hasPermission(permission: String) =
        context.checkPermission(permission, Process.myPid(), Process.myUid()) ==
            PackageManager.PERMISSION_GRANTED
}
