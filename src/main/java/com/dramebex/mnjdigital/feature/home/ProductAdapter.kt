/*
 * Shows products in rows that alternate between a left and a right layout, each with name, rupiah
 * price, image and promo label, and passes row taps to the listener. resetData empties the list
 * given to the constructor, because items is that same list.
 */
package com.dramebex.mnjdigital.feature.home

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.Product
import com.dramebex.mnjdigital.core.entity.remote.response.ProductData

class ProductAdapter(private val onProductClicked: OnProductClicked, override val items : MutableList<Product>) : SimpleRecyclerViewAdapter<Product>() {

    interface OnProductClicked {
        fun onProductClick(product: Product)
    }


    override var viewType = 0


    /**
     * The view type is the layout id itself: even positions get the left layout and odd ones the
     * right. For example, position 3 is odd and gets layout_product_right.
     */
    override fun getItemViewType(position: Int): Int = if (position % 2 == 0) R.layout.layout_product_left else R.layout.layout_product_right

    override fun bindViewHolder(holder: ViewHolder, item: Product, position: Int) {
        val view = holder.view.findViewById<View>(R.id.layout)
        val productNameLabel = view.findViewById<TextView>(R.id.productNameLabel)
        val productPrice = view.findViewById<TextView>(R.id.productPriceLabel)
        val productImage = view.findViewById<ImageView>(R.id.imageView)
        val promoLabel = view.findViewById<TextView>(R.id.promo_label)

        productNameLabel.text = item.name
        productPrice.text = NumberFormatter.formatRupiah(item.price)

        Glide.with(holder.view.context)
                .load(item.imageUrl)
                .placeholder(R.drawable.image_product_placeholder)
                .fitCenter()
                .into(productImage)

//        If Promo Exists
        if (item is ProductData && item.promos.isNotEmpty())
            // Only ProductData rows with at least one promo show the label. Visibility is set in
            // both branches because a recycled row may still show it from an earlier item.
            promoLabel.visibility = View.VISIBLE
        else promoLabel.visibility = View.GONE

        holder.view.findViewById<LinearLayout>(R.id.llProduct).setOnClickListener {
            onProductClicked.onProductClick(item)
        }
    }

    fun resetData(){
        items.clear()
        notifyDataSetChanged()
    }
}
