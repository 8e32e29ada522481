/*
 * Lists cart products, each with its name, total price, nonzero quantities, image, an edit icon
 * and a check box. Which products are checked is kept in a set of product ids, seeded from each
 * product's isChecked flag when the adapter is built. A single toggle updates that set and reports
 * the change to OnProductClicked. setAllCheck instead fills or empties the set and then rebinds
 * every row.
 */
package com.dramebex.mnjdigital.feature.cart

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.CartProduct
import com.dramebex.mnjdigital.core.entity.Product

class CartAdapter(
    private val onProductClicked: OnProductClicked,
    override val items: List<CartProduct>
) : SimpleRecyclerViewAdapter<CartProduct>() {
    /**
     * Callbacks to the host for a tap on the edit icon, and for a check box the user has just
     * checked or unchecked.
     */
    interface OnProductClicked {
        fun onProductClick(product: Product)
        fun onProductChecked(product: Product)
        fun onProductUnChecked(product: Product)
    }

    /**
     * The flag that setAllCheck gives every row. Each row's own toggle is kept in checkedIds, so a
     * rebind shows the row's state.
     */
    var isAllChecked: Boolean = true

    /**
     * Built once from the initial list, so later changes to a product's isChecked flag do not
     * reach it.
     */
    private val checkedIds = items.filter { it.product.isChecked }.map { it.product.id }.toMutableSet()

    override val viewType: Int
        get() = R.layout.layout_cart_product

    override fun bindViewHolder(holder: ViewHolder, item: CartProduct, position: Int) {
        holder.view.findViewById<TextView>(R.id.productNameLabel).text = item.product.name
        holder.view.findViewById<TextView>(R.id.productPriceLabel).text = NumberFormatter.formatRupiah(item.totalPrice)
        // Only units with a value above zero are listed. For example, quantities of 2 and 0 in two
        // units show just "2" followed by the first unit's name.
        holder.view.findViewById<TextView>(R.id.productQtyLabel).text = item.qty.filter {
            it.value > 0
        }.joinToString(separator = ", ", transform = {
            "${it.value} ${it.measurementUnit.name}"
        })


        Glide.with(holder.view.findViewById<ImageView>(R.id.productImageView))
            .load(item.product.imageUrl)
            .placeholder(R.drawable.image_product_placeholder)
            .fitCenter()
            .into(holder.view.findViewById<ImageView>(R.id.productImageView))

        holder.view.findViewById<ImageView>(R.id.icEdit).setOnClickListener {
            onProductClicked.onProductClick(item.product)
        }

        // Rebinding restores the row's own toggle.
        holder.view.findViewById<CheckBox>(R.id.checkBox3).isChecked = item.product.id in checkedIds

        holder.view.findViewById<CheckBox>(R.id.checkBox3).setOnClickListener {
            // The click listener runs after the box has toggled, so isChecked already holds the
            // new state.
            if (holder.view.findViewById<CheckBox>(R.id.checkBox3).isChecked) {
                checkedIds.add(item.product.id)
                onProductClicked.onProductChecked(item.product)
            } else {
                checkedIds.remove(item.product.id)
                onProductClicked.onProductUnChecked(item.product)
            }
        }

    }

    fun setAllCheck(isAllChecked: Boolean) {
        this.isAllChecked = isAllChecked
        // This does not call onProductChecked or onProductUnChecked for each row; the host only
        // sees the rebind.
        if (isAllChecked) checkedIds.addAll(items.map { it.product.id }) else checkedIds.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns the last value given to setAllCheck, or true before any call. Single toggles never
     * change it.
     */
    fun getAllCheck(): Boolean {
        return isAllChecked
    }
}
