// Stand-in for Google Play services Maps' CameraUpdateFactory, written from this app's calls (only
// newLatLngZoom): the real Maps SDK needs Google Play services and Google's servers.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

object CameraUpdateFactory {

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate(latLng, zoom)
}
