/*
 * Shows the filter labels as a single-choice grid in which the selected row uses its own layout.
 * The selected index drives getItemViewType, and that value is a layout id that onCreateViewHolder
 * inflates directly. A click stores the row's index and redraws every row, so the old and new
 * selections swap layouts.
 */
package com.dramebex.mnjdigital.feature.dialog.transaction_sort_filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import kotlinx.android.synthetic.main.item_filter_time.view.*

class TransactionTimeFilterAdapter(
    private val filters: List<String>
) : RecyclerView.Adapter<TransactionTimeFilterAdapter.ViewHolder>() {

    // Index into filters of the highlighted row. It starts at 0, so the first label is selected at
    // first.
    private var selectedFilter = 0

    // The view type is the layout resource to inflate for that row.
    override fun getItemViewType(position: Int): Int {
        return if(position == selectedFilter) R.layout.item_filter_time_selected else R.layout.item_filter_time
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))
    }

    override fun getItemCount(): Int {
        return filters.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.label.text = filters[position]

        holder.itemView.setOnClickListener {
            // The captured position stays correct because notifyDataSetChanged re-binds every row
            // after each change.
            selectedFilter = position
            notifyDataSetChanged()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both row layouts must contain a view with this id, because the holder looks it up in
         * whichever layout was inflated.
         */
        val label: TextView = itemView.item_order_status_label
    }

}
