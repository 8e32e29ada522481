// Stand-in for the maker's com.dramebex.core.kt library, written from this app's calls.
package com.dramebex.core.kt

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over [items] where each row is inflated from a layout resource. By default every row
 * uses the layout [viewType]; subclasses may override [getItemViewType] to return other layout
 * ids, since [onCreateViewHolder] inflates whatever view type it is given.
 */
abstract class SimpleRecyclerViewAdapter<T> : RecyclerView.Adapter<SimpleRecyclerViewAdapter.ViewHolder>() {

    abstract val items: List<T>

    abstract val viewType: Int

    abstract fun bindViewHolder(holder: ViewHolder, item: T, position: Int)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindViewHolder(holder, items[position], position)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
