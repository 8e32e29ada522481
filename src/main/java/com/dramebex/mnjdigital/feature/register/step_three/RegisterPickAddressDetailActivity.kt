/*
 * Shows a small map inside a scrolling registration form. After location permissions are granted,
 * it centres on the device's last known location with a marker. A tap on the map opens
 * RegisterPickAddressActivity for the full picker. The flow is the same as there: the map callback
 * stores mMap, then the permission check runs, then the fused location, then initMarker. No
 * address lookup is done here, though. An image laid over the map manages touch interception, so
 * map gestures are not taken by the NestedScrollView.
 */
package com.dramebex.mnjdigital.feature.register.step_three

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.util.Log
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.widget.NestedScrollView
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class RegisterPickAddressDetailActivity : BaseViewActivity(), OnMapReadyCallback,
    MultiplePermissionsListener {
    private var mMap: GoogleMap? = null

    private val permissionsLocation = listOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    override val layoutResId: Int
        get() = R.layout.activity_register_pick_address_detail

    override fun contentViewCreated() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapReg3) as SupportMapFragment
        mapFragment.getMapAsync(this)
        // Listeners are attached at once and do not wait for the map to be ready.
        assignListener()
    }

    private fun assignListener() {
        // Stops the scroll view from taking over touches meant for the map
        findViewById<ImageView>(R.id.transImageMap).setOnTouchListener { v, event ->
            when(event.action){
                // On DOWN and MOVE the scroll view is told not to intercept, and false is
                // returned. The touch is left unconsumed, so it can pass on to the map underneath.
                MotionEvent.ACTION_DOWN -> {
                    findViewById<NestedScrollView>(R.id.mainNested).requestDisallowInterceptTouchEvent(true)
                    return@setOnTouchListener false
                }
                // On UP, interception is allowed again so the form scrolls on the next gesture.
                // The event is then consumed by the final return.
                MotionEvent.ACTION_UP -> {
                    findViewById<NestedScrollView>(R.id.mainNested).requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_MOVE -> {
                    findViewById<NestedScrollView>(R.id.mainNested).requestDisallowInterceptTouchEvent(true)
                    return@setOnTouchListener false
                }
                else -> {
                    // Other actions, such as CANCEL, keep interception off and are consumed.
                    findViewById<NestedScrollView>(R.id.mainNested).requestDisallowInterceptTouchEvent(true)
                }

            }
            return@setOnTouchListener true
        }
        // Saving only closes this screen; the handler passes no data back.
        findViewById<RelativeLayout>(R.id.rySaveAddressRegister).setOnClickListener {
            finish()
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        Dexter.withActivity(this)
            .withPermissions(permissionsLocation)
            .withListener(this)
            .check()
    }

    /**
     * Lint is suppressed because this runs only after both location permissions are granted. A
     * null last location leaves the map without a marker.
     */
    @SuppressLint("MissingPermission")
    private fun buildFusedLocation(mMap: GoogleMap?) {
        mMap?.apply { isMyLocationEnabled = true }

        val client = LocationServices.getFusedLocationProviderClient(this)
        client.lastLocation.addOnSuccessListener {
            it?.let {
                initMarker(mMap!!,it)
            }
        }
    }

    private fun initMarker(
        mMap: GoogleMap,
        location: Location
    ) {
        val latLng = LatLng(location.latitude, location.longitude)
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
        val mMarker = mMap.addMarker(
            MarkerOptions()
                .position(latLng)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(resizeMapIcons("ic_marker", 50, 75)))
        )
        // The marker follows the camera centre. Unlike the full picker, no idle listener is set,
        // so nothing is geocoded here.
        mMap.setOnCameraMoveListener {
            val position = mMap.cameraPosition.target
            if (mMarker != null) {
                mMarker.position = position
            } else {
                Log.d("TAG_MAP", "Marker is null")
            }
        }

        // Every tap starts a new picker above this screen, and this screen stays on the back
        // stack.
        mMap.setOnMapClickListener {
            startActivity(Intent(this, RegisterPickAddressActivity::class.java))
        }
    }

    /**
     * A denied permission leaves the map without the my-location layer and without a marker.
     */
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (report.areAllPermissionsGranted()) {
            buildFusedLocation(mMap)
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>,
        token: PermissionToken?
    ) {
        // Continuing the request lets the system dialog appear without any rationale screen.
        token?.run { continuePermissionRequest() }
    }


    /**
     * Scales the named drawable, for example ic_marker to 50 by 75 pixels, with no filtering.
     */
    private fun resizeMapIcons(iconName: String, width: Int, height: Int): Bitmap? {
        val imageBitmap = BitmapFactory.decodeResource(
            resources,
            resources.getIdentifier(iconName, "drawable", packageName)
        )
        return Bitmap.createScaledBitmap(imageBitmap, width, height, false)
    }
}
