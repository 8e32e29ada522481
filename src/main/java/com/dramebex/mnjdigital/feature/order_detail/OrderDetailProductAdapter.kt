/*
 * Binds a list of cart products to rows showing each product's name, formatted total price,
 * quantities and an image loaded through Glide. getItemViewType returns a layout resource id and
 * onCreateViewHolder inflates whatever id it receives, so the two must agree. The holder looks up
 * its four views once when it is created, and binding only assigns content to them.
 */
package com.dramebex.mnjdigital.feature.order_detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.CartProduct

class OrderDetailProductAdapter(private val items : List<CartProduct>) : RecyclerView.Adapter<OrderDetailProductAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productNameLabel : TextView
        val productQtyLabel : TextView
        val productSubtotalPriceLabel : TextView
        val productImageView : ImageView

        init {
            productNameLabel = itemView.findViewById(R.id.product_name_label)
            productQtyLabel = itemView.findViewById(R.id.product_qty_label)
            productSubtotalPriceLabel = itemView.findViewById(R.id.product_subtotal_price_label)
            productImageView = itemView.findViewById(R.id.product_image)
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
        holder.productNameLabel.text = item.product.name
        holder.productSubtotalPriceLabel.text = NumberFormatter.formatRupiah(item.totalPrice)
        // Each quantity entry becomes its value, a space and its unit name, and entries are joined
        // with a comma and space. For example, values 2 and 3 with unit names kg and pcs give "2
        // kg, 3 pcs". An empty quantity list gives an empty label.
        holder.productQtyLabel.text = item.qty.joinToString(", "){ "${it.value} ${it.measurementUnit.name}" }

        // The load is tied to the item view, so it follows that view's lifecycle. Loading into the
        // same ImageView again replaces any request left over from the row this holder showed
        // before.
        Glide.with(holder.itemView)
            .load(item.product.imageUrl)
            .fitCenter()
            .into(holder.productImageView)
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_order_product
    }
}
