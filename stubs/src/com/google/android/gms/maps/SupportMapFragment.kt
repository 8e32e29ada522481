// Stand-in for Google Play services Maps' SupportMapFragment, written from this app's calls (the
// no-argument constructor used by layouts, and getMapAsync): the real Maps SDK needs Google Play
// services and Google's servers. It shows StandInMapView in place of map tiles.
package com.google.android.gms.maps

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

class SupportMapFragment : Fragment() {

    private val map = GoogleMap()
    private val waiting = mutableListOf<OnMapReadyCallback>()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = StandInMapView(inflater.context, map)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        map.view = view
        val callbacks = waiting.toList()
        waiting.clear()
        callbacks.forEach { deliver(it) }
    }

    override fun onDestroyView() {
        map.view = null
        super.onDestroyView()
    }

    /**
     * Hands the map to [callback] on the main thread: posted at once if the fragment's view
     * exists, otherwise once it has been created. Call it on the main thread.
     */
    fun getMapAsync(callback: OnMapReadyCallback) {
        if (view == null) waiting += callback else deliver(callback)
    }

    private fun deliver(callback: OnMapReadyCallback) {
        mainHandler.post {
            if (view != null) callback.onMapReady(map) else waiting += callback
        }
    }
}
