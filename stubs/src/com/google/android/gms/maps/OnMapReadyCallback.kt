// Stand-in for Google Play services Maps' OnMapReadyCallback, written from this app's calls: the
// real Maps SDK needs Google Play services and Google's servers.
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
