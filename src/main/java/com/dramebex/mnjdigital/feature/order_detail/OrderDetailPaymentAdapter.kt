/*
 * Shows a list of label and amount pairs as rows, each row with a title and an amount formatted as
 * Rupiah that turns red when it is negative. Every row uses one layout. getItemViewType returns
 * that layout's id and onCreateViewHolder inflates it directly, so the holder finds titleLabel and
 * subtitleLabel in it.
 */
package com.dramebex.mnjdigital.feature.order_detail

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R

import kotlin.Pair

class OrderDetailPaymentAdapter(private val items : List<Pair<String, Double>>) : RecyclerView.Adapter<OrderDetailPaymentAdapter.ViewHolder>() {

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
        val item = items[position]
        holder.titleLabel.text = item.first
        holder.subtitleLabel.text = NumberFormatter.formatRupiah(item.second)
        // Both branches set the colour because a recycled holder keeps its last colour, so without
        // the else a row reused after a negative amount would stay red. Zero counts as
        // non-negative and shows black.
        if (item.second < 0) {
            holder.subtitleLabel.setTextColor(Color.RED)
        } else {
            holder.subtitleLabel.setTextColor(Color.BLACK)
        }
    }

    // The view type is the layout resource to inflate
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_order_detail_status
    }
}
