// Stand-in for Google Play services Maps' Marker, written from this app's calls (only `position`
// is set): the real Maps SDK needs Google Play services and Google's servers.
package com.google.android.gms.maps.model

/** A marker on a map; changing [position] redraws the map that holds it. */
class Marker internal constructor(
    position: LatLng,
    internal val icon: BitmapDescriptor?,
    internal val draggable: Boolean,
    private val onChanged: () -> Unit
) {

    var position: LatLng = position
        set(value) {
            field = value
            onChanged()
        }
}
