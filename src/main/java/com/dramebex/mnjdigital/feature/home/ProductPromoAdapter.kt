/*
 * Binds each promo banner to a row, showing its name, loading its image URL with Glide and passing
 * the banner to the constructor's callback when the row is tapped.
 */
package com.dramebex.mnjdigital.feature.home

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.PromoBanner

class ProductPromoAdapter(
    private val onBannerClicked: ((PromoBanner) -> Unit),
    override val items: List<PromoBanner>
) : SimpleRecyclerViewAdapter<PromoBanner>() {

    override val viewType: Int = R.layout.item_promo_today
    override fun bindViewHolder(holder: ViewHolder, item: PromoBanner, position: Int) {
        holder.view.findViewById<TextView>(R.id.promo_today_title).text = item.name
        Glide.with(holder.view.context).load(item.imageUrl)
            .into(holder.view.findViewById<ImageView>(R.id.promo_today_image))
        // Replaced on every bind, so a recycled row reports its current banner.
        holder.view.setOnClickListener {
            onBannerClicked(item)
        }
    }

}
