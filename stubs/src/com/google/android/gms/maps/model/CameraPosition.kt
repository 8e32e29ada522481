// Stand-in for Google Play services Maps' CameraPosition, written from this app's calls (only
// `target` is read): the real Maps SDK needs Google Play services and Google's servers.
package com.google.android.gms.maps.model

/** The point the camera looks at, i.e. the centre of the map view. */
class CameraPosition internal constructor(val target: LatLng) {

    override fun toString(): String = "CameraPosition{target=$target}"
}
