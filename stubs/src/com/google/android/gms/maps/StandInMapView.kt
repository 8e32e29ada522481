// Part of the stand-in for Google Play services Maps (no real counterpart is called by the app):
// the plain view SupportMapFragment shows in place of map tiles. It draws the markers over a
// blank background, pans the camera on drags and forwards taps as map clicks.
package com.google.android.gms.maps

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.hypot

/**
 * Draws markers over a plain background without map tiles, pans on one-finger drags and turns taps
 * into map clicks; unlike Google's map view, it has no pinch zoom, ignores the draggable flag and
 * draws no my-location dot.
 */
@SuppressLint("ViewConstructor")
internal class StandInMapView(context: Context, private val map: GoogleMap) : View(context) {

    private val density = resources.displayMetrics.density
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.RED }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textSize = 11 * density
    }

    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    init {
        isClickable = true
        contentDescription = "Map"
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(BACKGROUND)
        for (marker in map.markerList) {
            val point = map.screenPoint(marker.position, width, height, density)
            val bitmap = marker.icon?.bitmap
            if (bitmap != null) {
                // Anchored at the middle of its bottom edge, like a pin.
                canvas.drawBitmap(bitmap, point.x - bitmap.width / 2f, point.y - bitmap.height, null)
            } else {
                canvas.drawCircle(point.x, point.y, 8 * density, markerPaint)
            }
        }
        val target = map.cameraPosition.target
        // Prints the camera centre and zoom as text, which Google's map does not show.
        canvas.drawText(
            String.format("%.6f, %.6f  z%.1f", target.latitude, target.longitude, map.zoomLevel),
            4 * density, height - 4 * density, textPaint
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = downX
                lastY = downY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && hypot(event.x - downX, event.y - downY) > touchSlop) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                if (dragging) {
                    map.panBy(event.x - lastX, event.y - lastY, width, height, density)
                    lastX = event.x
                    lastY = event.y
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    map.panEnded()
                } else {
                    performClick()
                    map.tap(event.x, event.y, width, height, density)
                }
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) map.panEnded()
                dragging = false
            }
        }
        return true
    }

    private companion object {
        val BACKGROUND = Color.rgb(0xE8, 0xE4, 0xD8)
    }
}
