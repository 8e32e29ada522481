/*
 * Shows the notifications screen in its empty state: the empty layout is made visible, the
 * recycler view is hidden, an illustration is loaded with Glide and the empty message is set.
 * onViewCreated runs this first, then sets the toolbar title.
 */
package com.dramebex.mnjdigital.feature.notification

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dramebex.core.kt.BaseViewFragment
import com.dramebex.mnjdigital.R

class NotificationFragment : BaseViewFragment() {
    override val layoutId: Int
        get() = R.layout.fragment_notification


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super, once the inflated view exists, because every step below reads it
        // through requireView.
        reloadAdapter()
        val tvTitle =  view.findViewById<View>(R.id.toolbar).findViewById<TextView>(R.id.tv_toolbar_title_default)
        setupTitleLabel(tvTitle)
    }


    private fun setupRecyclerView() {
        setupEmpty()
    }

    private fun reloadAdapter() {
        setupRecyclerView()
        // Because of ?., this does nothing while the recycler view has no adapter, and this class
        // never sets one.
        requireView().findViewById<RecyclerView>(R.id.notificationRecyclerView).adapter?.notifyDataSetChanged()
    }

    private fun setupTitleLabel(tv: TextView) {
        tv.text = getString(R.string.notification)
    }

    private fun setupEmpty() {
        requireView().findViewById<View>(R.id.empty_layout).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.notificationRecyclerView).visibility = View.GONE
        // Glide ties this load to the fragment's lifecycle, so the request stops when the fragment
        // is destroyed.
        Glide.with(this)
            .load(R.mipmap.img_notifikasi)
            .into(requireView().findViewById<ImageView>(R.id.image))
        requireView().findViewById<TextView>(R.id.text).text=resources.getString(R.string.notification_empty)
    }
}
