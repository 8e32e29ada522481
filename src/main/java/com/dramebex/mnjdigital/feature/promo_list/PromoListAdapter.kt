/*
 * Binds a fixed list of PromoProduct items to rows that show type, title and period. Tapping a row
 * opens PromoDetailActivity, passing type, title, description and period under that activity's
 * companion keys. The description is therefore sent to the detail screen but never shown in the
 * list. getItemViewType returns a layout id, which onCreateViewHolder inflates directly.
 */
package com.dramebex.mnjdigital.feature.promo_list

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.PromoProduct
import com.dramebex.mnjdigital.feature.promo_detail.PromoDetailActivity

class PromoListAdapter(val items: List<PromoProduct>) : RecyclerView.Adapter<PromoListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Here viewType is the layout resource id returned by getItemViewType, not a type index.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Each item's type goes into the title view and its title into the subtitle view, the same
        // mapping used for the extras below.
        holder.labelTitle.text = item.type
        holder.labelSubtitle.text = item.title
        holder.labelPeriod.text = item.period

        // The listener is set again on each bind so that a recycled holder opens the item now
        // bound to it, not the one it first showed.
        holder.itemView.setOnClickListener {
            with(it.context) {
                startActivity(Intent(it.context, PromoDetailActivity::class.java).apply {
                    putExtra(PromoDetailActivity.PROMO_TITLE, item.type)
                    putExtra(PromoDetailActivity.PROMO_SUBTITLE, item.title)
                    putExtra(PromoDetailActivity.PROMO_DESCRIPTION, item.description)
                    putExtra(PromoDetailActivity.PROMO_PERIOD, item.period)
                })
            }
        }


    }

    /**
     * Every position returns the same layout, so all rows share one view type.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_promo_list
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val labelTitle = itemView.findViewById<TextView>(R.id.promo_title)
        val labelSubtitle = itemView.findViewById<TextView>(R.id.promo_title_sub)
        val labelPeriod = itemView.findViewById<TextView>(R.id.promo_period)
    }
}
