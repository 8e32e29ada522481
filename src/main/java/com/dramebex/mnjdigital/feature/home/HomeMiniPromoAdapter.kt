/*
 * Lists mini promo tiles, one per banner in items, and reports a tap on any tile to the listener
 * without passing which banner was tapped.
 */
package com.dramebex.mnjdigital.feature.home

import android.widget.ImageView
import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.Banner

class HomeMiniPromoAdapter(private val onPromoClicked : OnPromoClickListener, override val items : List<Banner>) : SimpleRecyclerViewAdapter<Banner>() {

    interface OnPromoClickListener {
        fun onPromoClicked()
    }


    override val viewType = R.layout.layout_mini_promo


    override fun bindViewHolder(holder: ViewHolder, item: Banner, position: Int) {

        holder.view.findViewById<ImageView>(R.id.miniPromoImageView).setImageResource(R.drawable.example_mini_promo)

        // The click is set on the image view, not the row, so only taps on the image reach the
        // listener.
        holder.view.findViewById<ImageView>(R.id.miniPromoImageView).setOnClickListener {
            onPromoClicked.onPromoClicked()
        }
    }
}
