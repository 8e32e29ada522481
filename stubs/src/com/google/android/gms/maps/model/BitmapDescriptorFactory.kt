// Stand-in for Google Play services Maps' BitmapDescriptorFactory, written from this app's calls
// (only fromBitmap): the real Maps SDK needs Google Play services and Google's servers.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

object BitmapDescriptorFactory {

    /**
     * Wraps [image] as a marker icon. The app's icon helper returns `Bitmap?`; a null image gives
     * the default marker rather than failing.
     */
    @JvmStatic
    fun fromBitmap(image: Bitmap?): BitmapDescriptor = BitmapDescriptor(image)
}
