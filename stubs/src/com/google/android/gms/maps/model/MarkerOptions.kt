// Stand-in for Google Play services Maps' MarkerOptions, written from this app's calls: the real
// Maps SDK needs Google Play services and Google's servers.
package com.google.android.gms.maps.model

/** Settings for a marker to be added with GoogleMap.addMarker. A position is required. */
class MarkerOptions {

    internal var position: LatLng? = null
        private set
    internal var draggable: Boolean = false
        private set
    internal var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng): MarkerOptions = apply { position = latLng }

    fun draggable(draggable: Boolean): MarkerOptions = apply { this.draggable = draggable }

    fun icon(icon: BitmapDescriptor?): MarkerOptions = apply { this.icon = icon }
}
