/*
 * Draws the status options as a row of labels, with the selected one in its own layout. A click
 * stores that row's position, redraws every row so the highlight moves, then hands that option to
 * the listener.
 */
package com.dramebex.mnjdigital.feature.order

import android.widget.TextView
import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R

class OrderStatusAdapter(
    override val items: List<Pair<String, String?>>,
    private val onClickListener: (Pair<String, String?>) -> Unit
) : SimpleRecyclerViewAdapter<Pair<String, String?>>() {

    /**
     * Starts at 0, which matches the fragment's first load of options[0].
     */
    var selectedIndex = 0

    override val viewType = 0

    override fun getItemViewType(position: Int): Int {
        return if (selectedIndex == position) R.layout.item_order_status_selected
        else R.layout.item_order_status
    }

    override fun bindViewHolder(holder: ViewHolder, item: Pair<String, String?>, position: Int) {
        holder.view.findViewById<TextView>(R.id.item_order_status_label).text = item.first
        holder.view.setOnClickListener {
            selectedIndex = position
            notifyDataSetChanged()
            onClickListener(items[position])
        }
    }
}
