/*
 * Binds each Suggest to a card that shows its title, and reports taps through OnSuggestClicked.
 * Margins depend on position, so the first card gets a wider left edge and the last card a wider
 * right edge. items is the list the caller passed in, so resetData empties that same list.
 */
package com.dramebex.mnjdigital.feature.search

import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.Suggest

class SuggestQueryAdapter(
    var onSuggestClicked: OnSuggestClicked,
    override val items: MutableList<Suggest>
) : SimpleRecyclerViewAdapter<Suggest>() {

    override val viewType: Int = R.layout.item_basic

    override fun bindViewHolder(holder: ViewHolder, item: Suggest, position: Int) {
        holder.view.findViewById<TextView>(R.id.tvTitle).text = item.title
        // Every branch sets all four margins because a recycled holder keeps the margins from its
        // previous position. With a single item, position 0 takes this branch, so that card gets
        // 25 on the left and 15 on the right.
        if (position == 0) {
            val layoutParams =
                holder.view.findViewById<CardView>(R.id.ryParentBasic).layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(25, 15, 15, 15)
            holder.view.findViewById<CardView>(R.id.ryParentBasic).layoutParams = layoutParams
        } else if (position == items.size - 1) {
            val layoutParams =
                holder.view.findViewById<CardView>(R.id.ryParentBasic).layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 15, 25, 15)
            holder.view.findViewById<CardView>(R.id.ryParentBasic).layoutParams = layoutParams
        } else {
            val layoutParams =
                holder.view.findViewById<CardView>(R.id.ryParentBasic).layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(15, 15, 15, 15)
            holder.view.findViewById<CardView>(R.id.ryParentBasic).layoutParams = layoutParams
        }

        // This is set again on every bind so that a recycled card reports its current item and not
        // the one it showed before.
        holder.view.findViewById<CardView>(R.id.ryParentBasic).setOnClickListener {
            onSuggestClicked.onSuggestClick(item)
        }
    }

    interface OnSuggestClicked {
        fun onSuggestClick(suggest: Suggest)
    }

    fun resetData() {
        items.clear()
        notifyDataSetChanged()
    }
}
