// Stand-in for Google Play services Maps' CameraUpdate, written from this app's calls: the real
// Maps SDK needs Google Play services and Google's servers.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

/** A camera move to [target] at [zoom], applied with GoogleMap.moveCamera. */
class CameraUpdate internal constructor(internal val target: LatLng, internal val zoom: Float)
