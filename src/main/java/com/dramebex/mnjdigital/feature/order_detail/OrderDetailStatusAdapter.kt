/*
 * Lists order status entries as pairs of title and subtitle text. The row at position 0 uses a
 * separate active layout and every other row uses the normal one. The view type for each position
 * is a layout resource id that onCreateViewHolder inflates, so both layouts must contain
 * titleLabel and subtitleLabel for the holder lookup to work.
 */
package com.dramebex.mnjdigital.feature.order_detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dramebex.mnjdigital.R

import java.util.ArrayList

import kotlin.Pair

class OrderDetailStatusAdapter(private val items : ArrayList<Pair<String, String>>) :
    RecyclerView.Adapter<OrderDetailStatusAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleLabel : TextView
        val subtitleLabel : TextView

        init {
            titleLabel = itemView.findViewById(R.id.titleLabel)
            subtitleLabel = itemView.findViewById(R.id.subtitleLabel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows from either layout are bound the same way because they share one holder type. The
        // pair's text is shown as is, with no formatting.
        val item = items[position]
        holder.titleLabel.text = item.first
        holder.subtitleLabel.text = item.second
    }

    // The first entry is shown with the highlighted layout
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return R.layout.item_order_detail_status_active
        }
        return R.layout.item_order_detail_status
    }
}
