// Stand-in for Google Play services Maps' BitmapDescriptor, written from this app's calls: the
// real Maps SDK needs Google Play services and Google's servers.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

/** An image for a marker; a null [bitmap] means the default marker (a red dot) is drawn. */
class BitmapDescriptor internal constructor(internal val bitmap: Bitmap?)
