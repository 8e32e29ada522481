// Stand-in for Google Play services Maps' GoogleMap, written from this app's calls: the real Maps
// SDK needs Google Play services and Google's servers. Camera, markers and listeners are kept in
// memory; the stand-in map view (StandInMapView) draws them and turns drags into camera moves and
// taps into map clicks, using the Web Mercator projection the real map uses.
package com.google.android.gms.maps

import android.graphics.PointF
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sinh

class GoogleMap internal constructor() {

    fun interface OnCameraMoveListener {
        fun onCameraMove()
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng)
    }

    private var target = LatLng(0.0, 0.0)
    private var zoom = MIN_ZOOM
    private val markers = mutableListOf<Marker>()
    private var cameraMoveListener: OnCameraMoveListener? = null
    private var cameraIdleListener: OnCameraIdleListener? = null
    private var mapClickListener: OnMapClickListener? = null

    /** The view showing this map, redrawn on every change; null while the fragment has none. */
    internal var view: View? = null

    /** Whether the my-location layer is on. Kept only: the stand-in view draws no location dot. */
    var isMyLocationEnabled: Boolean = false

    val cameraPosition: CameraPosition
        get() = CameraPosition(target)

    /** Moves the camera at once; the move and idle listeners are told, as for a user's pan. */
    fun moveCamera(update: CameraUpdate) {
        target = update.target
        zoom = update.zoom.coerceIn(MIN_ZOOM, MAX_ZOOM)
        view?.invalidate()
        cameraMoveListener?.onCameraMove()
        cameraIdleListener?.onCameraIdle()
    }

    fun addMarker(options: MarkerOptions): Marker? {
        val position = requireNotNull(options.position) { "MarkerOptions has no position" }
        val marker = Marker(position, options.icon, options.draggable) { view?.invalidate() }
        markers += marker
        view?.invalidate()
        return marker
    }

    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) {
        cameraMoveListener = listener
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        cameraIdleListener = listener
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        mapClickListener = listener
    }

    // ---- used by StandInMapView ----

    internal val markerList: List<Marker>
        get() = markers

    internal val zoomLevel: Float
        get() = zoom

    /** Width of the whole world in pixels at the current zoom (256 dp at zoom 0). */
    private fun worldSize(density: Float) = 256.0 * density * 2.0.pow(zoom.toDouble())

    /** The point shown at pixel ([x], [y]) of a view of [width] x [height] pixels. */
    internal fun latLngAt(x: Float, y: Float, width: Int, height: Int, density: Float): LatLng {
        val size = worldSize(density)
        val worldX = mercatorX(target.longitude) * size + (x - width / 2f)
        val worldY = (mercatorY(target.latitude) * size + (y - height / 2f)).coerceIn(0.0, size)
        val latitude = Math.toDegrees(atan(sinh(PI * (1 - 2 * worldY / size))))
        return LatLng(latitude, worldX / size * 360.0 - 180.0)
    }

    /** The pixel of a view of [width] x [height] pixels at which [point] is shown. */
    internal fun screenPoint(point: LatLng, width: Int, height: Int, density: Float): PointF {
        val size = worldSize(density)
        var dx = (mercatorX(point.longitude) - mercatorX(target.longitude)) * size
        if (dx < -size / 2) dx += size
        if (dx >= size / 2) dx -= size
        val dy = (mercatorY(point.latitude) - mercatorY(target.latitude)) * size
        return PointF((width / 2f + dx).toFloat(), (height / 2f + dy).toFloat())
    }

    /** A drag of the map by ([dx], [dy]) pixels: the camera moves the opposite way. */
    internal fun panBy(dx: Float, dy: Float, width: Int, height: Int, density: Float) {
        target = latLngAt(width / 2f - dx, height / 2f - dy, width, height, density)
        view?.invalidate()
        cameraMoveListener?.onCameraMove()
    }

    internal fun panEnded() {
        cameraIdleListener?.onCameraIdle()
    }

    internal fun tap(x: Float, y: Float, width: Int, height: Int, density: Float) {
        mapClickListener?.onMapClick(latLngAt(x, y, width, height, density))
    }

    private companion object {
        const val MIN_ZOOM = 2f
        const val MAX_ZOOM = 21f

        /** Longitude as a fraction of the world's width, 0 at -180. */
        fun mercatorX(longitude: Double) = (longitude + 180.0) / 360.0

        /** Latitude as a fraction of the world's height (Web Mercator), 0 at the top. */
        fun mercatorY(latitude: Double): Double {
            val s = sin(Math.toRadians(latitude)).coerceIn(-0.9999, 0.9999)
            return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
        }
    }
}
