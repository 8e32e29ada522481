/*
 * Binds (label, secondary label) pairs to rows of item_select_area, shows a check mark on the row
 * whose first value equals selected, and passes the tapped pair to onSelected. It keeps nothing
 * beyond its constructor values, so every list change on screen needs a new adapter.
 */
package com.dramebex.mnjdigital.feature.select_area

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dramebex.mnjdigital.R

import kotlin.Pair

class SelectAreaAdapter(
    private val items: List<Pair<String?, String?>>,
    private val selected: String?,
    private val onSelected: (Pair<String?, String?>) -> Unit
) : RecyclerView.Adapter<SelectAreaAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val label1: TextView = itemView.findViewById(R.id.label1)
        val label2: TextView = itemView.findViewById(R.id.label2)
        val checkImage: ImageView = itemView.findViewById(R.id.checkImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // getItemViewType returns the layout resource id, so viewType can be inflated directly.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.label1.text = item.first
        holder.label2.text = item.second
        // Both branches set visibility because holders are recycled; INVISIBLE keeps the icon's
        // space, so the labels do not shift between checked and unchecked rows.
        if (selected == item.first) {
            holder.checkImage.visibility = View.VISIBLE
        } else {
            holder.checkImage.visibility = View.INVISIBLE
        }

        // The listener is replaced on every bind, so a recycled view reports the item it shows
        // now.
        holder.itemView.setOnClickListener {
            onSelected(item)
        }
    }

    override fun getItemViewType(position: Int): Int = R.layout.item_select_area
}
