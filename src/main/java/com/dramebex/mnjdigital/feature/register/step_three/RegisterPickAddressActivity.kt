/*
 * Lets the user pick an address on a map. Once the map fragment hands over its map, location
 * permissions are requested. Only if both are granted is the last known device location used to
 * centre the map and place a marker. The marker then follows the camera centre while the map
 * moves. Each time the camera comes to rest, that centre is reverse-geocoded into two text views.
 * mMap is shared between the map callback and the permission callback.
 */
package com.dramebex.mnjdigital.feature.register.step_three

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Geocoder
import android.location.Location
import android.util.Log
import android.widget.TextView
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
import java.io.IOException
import java.util.Locale

class RegisterPickAddressActivity : BaseViewActivity(), OnMapReadyCallback,
    MultiplePermissionsListener {

    private var mMap: GoogleMap? = null

    val permissionsLocation = listOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )


    override val layoutResId: Int
        get() = R.layout.activity_pick_address


    override fun contentViewCreated() {
        // The cast throws if the view with id map is missing or is not a SupportMapFragment.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // The permission check starts only after mMap is stored, so onPermissionsChecked finds the
        // map already set.
        Dexter.withActivity(this)
            .withPermissions(permissionsLocation)
            .withListener(this)
            .check()
    }

    /**
     * Lint is suppressed because this runs only from onPermissionsChecked, after both location
     * permissions are granted. A null last location, when none is cached, leaves the map without a
     * marker.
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
        // The icon is the ic_marker drawable scaled to 50 by 75 pixels.
        val mMarker = mMap.addMarker(
            MarkerOptions()
                .position(latLng)
                .draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(resizeMapIcons("ic_marker", 50, 75)))
        )
        // Fills the address views for the starting point before the user moves the map at all.
        setViewAddress(latLng.latitude, latLng.longitude)
        // Pins the marker to the camera centre, so dragging the map drags the marker. addMarker
        // may return null, hence the check.
        mMap.setOnCameraMoveListener {
            val position = mMap.cameraPosition.target
            if (mMarker != null) {
                mMarker.position = position
            } else {
                Log.d("TAG_MAP", "Marker is null")
            }
        }

        // Geocodes only when the camera stops, not on every move frame.
        mMap.setOnCameraIdleListener {
            val position = mMap.cameraPosition.target
            setViewAddress(position.latitude, position.longitude)
        }
    }

    /**
     * If any permission is denied, nothing follows: no my-location layer, no marker and no
     * address.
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
        // Continuing the request lets the system permission dialog appear without any rationale
        // screen.
        token?.run { continuePermissionRequest() }
    }


    /**
     * The drawable is found by name at runtime. Scaling uses no filtering, so the edges stay
     * unsmoothed.
     */
    private fun resizeMapIcons(iconName: String, width: Int, height: Int): Bitmap? {
        val imageBitmap = BitmapFactory.decodeResource(
            resources,
            resources.getIdentifier(iconName, "drawable", packageName)
        )
        return Bitmap.createScaledBitmap(imageBitmap, width, height, false)
    }


    /**
     * The lookup runs synchronously on the calling thread and asks for at most one result. An
     * empty result leaves both text views unchanged.
     */
    private fun setViewAddress(lat: Double, lng: Double) {
        try {
            val geoCoder = Geocoder(this, Locale.getDefault())
            val result = geoCoder.getFromLocation(lat, lng, 1)
            if (result.size > 0) {
                findViewById<TextView>(R.id.tvAddressName).text = result[0].getAddressLine(0)
                findViewById<TextView>(R.id.tvAddressLine).text = result[0].getAddressLine(1)
            }
        } catch (e : IOException){
            // lookup failed; the shown address stays unchanged
        }

    }
}
