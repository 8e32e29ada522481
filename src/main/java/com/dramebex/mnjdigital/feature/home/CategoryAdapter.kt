/*
 * Shows categories as a list where one row, tracked by index, gets the active background. Tapping
 * a row moves the highlight there, redraws the whole list, then reports the tapped category to the
 * listener.
 */
package com.dramebex.mnjdigital.feature.home

import android.widget.ImageView
import android.widget.TextView
import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.Category

class CategoryAdapter(private val onCategoryClickListener: OnCategoryClickListener, override val items : List<Category>) : SimpleRecyclerViewAdapter<Category>() {

    interface OnCategoryClickListener {
        fun onCategoryClicked(category : Category)
    }


    /**
     * Index into items of the highlighted row. It starts at 0, so the first category looks
     * selected before any tap.
     */
    private var selectedItem = 0

    override val viewType = R.layout.layout_product_category


    private fun setSelectedItem(value : Int) {
        selectedItem = value
        notifyDataSetChanged()
    }

    override fun bindViewHolder(holder: ViewHolder, item: Category, position: Int) {
        holder.view.findViewById<TextView>(R.id.categoryLabel).text = item.name

        holder.view.findViewById<ImageView>(R.id.categoryBackground).setImageResource(
            if (position == selectedItem) R.drawable.bg_prodcat_active else R.drawable.bg_prodcat_nonactive)

        holder.view.setOnClickListener {
            setSelectedItem(position)
            onCategoryClickListener.onCategoryClicked(item)
        }
    }
}
