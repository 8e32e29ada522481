/*
 * Shows the rows of an order confirmation list, one per previously checked-out product. Each row
 * gets its price from the cart detail with the same product id, and its quantity from the checkout
 * item, split into three units of measure. When the requested quantity in the checkout request
 * differs from the checkout quantity, the old amount is struck through and the new one shown in
 * red. A zero quantity marks the product as out of stock.
 */
package com.dramebex.mnjdigital.feature.confirm_order

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.request.CheckOutProductRequest
import com.dramebex.mnjdigital.core.entity.remote.response.CartDetailResponse
import com.dramebex.mnjdigital.core.entity.remote.response.PreviousProductCheckoutResponse

/**
 * The items list sets the row count, while cartResponse and cartRequest are only searched by
 * product id.
 */
class ConfirmOrderAdapter(
        val items: List<PreviousProductCheckoutResponse>,
        val cartResponse: List<CartDetailResponse>,
        val cartRequest: List<CheckOutProductRequest>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ViewHolderNormal(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val productNameLabel: TextView? = itemView.findViewById(R.id.productNameLabel)
        val productPriceLabel: TextView? = itemView.findViewById(R.id.productPriceLabel)
        val productQtyLabel: TextView? = itemView.findViewById(R.id.productQtyLabel)
        val productImageView: ImageView? = itemView.findViewById(R.id.productImageView)
        val icEdit: ImageView? = itemView.findViewById(R.id.ic_edit)
        /**
         * Unlike the nullable views above, this is typed non-null, so the inflated layout must
         * contain checkBox3.
         */
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBox3)
    }

    /**
     * Fields are mutable so one list can be refilled for the second quantity breakdown.
     */
    data class Quantity(var value: Int, var uom: String)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_cart_product, parent, false)
        return ViewHolderNormal(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolderNormal.
        val viewHolder = holder as ViewHolderNormal
        val item = items[position]
        showPreviousProductItem(item, viewHolder)

        viewHolder.icEdit?.visibility = View.GONE
        viewHolder.checkBox.visibility  = View.GONE
        // The cast needs productImageView to exist in the layout and to sit in a parent with
        // margin params; the margins set below are in pixels.
        val layoutParams = viewHolder.productImageView?.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(12,12,0,0)
        viewHolder.productImageView!!.layoutParams = layoutParams
    }

    private fun showPreviousProductItem(item: PreviousProductCheckoutResponse, normalHolder: ViewHolderNormal) {
        normalHolder.productNameLabel?.text = item.productDetail.name
        val cartDetail = cartResponse.find { it.productId == item.productDetail.id }
        // A product with no matching cart detail shows a price of 0.
        val price = cartDetail?.brutoValue ?: 0.0
        val formattedPrice = NumberFormatter.formatRupiah(price)
        normalHolder.productPriceLabel?.text = formattedPrice
        normalHolder.productPriceLabel?.setTextColor(Color.BLACK)
        normalHolder.productQtyLabel?.setTextColor(Color.BLACK)
        // All three unit names must be non-null, or the !! throws.
        val uoms: MutableList<Quantity> = mutableListOf(
                Quantity(0, item.productDetail.uom1Name!!),
                Quantity(0, item.productDetail.uom2Name!!),
                Quantity(0, item.productDetail.uom3Name!!)
        )
        val requestedProduct = cartRequest.find { it.id == item.productDetail.id }
        // A product missing from the request counts as 0, which differs from any positive qty and
        // so shows as changed.
        val prevQty = requestedProduct?.qty ?: 0

        if (item.qty > 0) {
            // Split the quantity (in the smallest unit) into the three units of measure
            val uom1ToUom3Qty = Integer.parseInt(item.productDetail.uom1ToUom3Qty)
            val uom2ToUom3Qty = Integer.parseInt(item.productDetail.uom2ToUom3Qty)
            // Example: with uom1ToUom3Qty 24, uom2ToUom3Qty 6 and qty 30, the values are 1, (30 %
            // 24) / 6 = 1 and 30 % 6 = 0.
            uoms[0].value = item.qty / uom1ToUom3Qty
            uoms[1].value = (item.qty % uom1ToUom3Qty) / uom2ToUom3Qty
            uoms[2].value = (item.qty % uom2ToUom3Qty) / 1

            // Zero amounts are dropped, and when two units share a name only the first is kept.
            val textCart = uoms.filter { it.value > 0 }.distinctBy { it.uom }
                    .joinToString(", ") { "${it.value} ${it.uom}" }
            if (prevQty == item.qty) {
                normalHolder.productQtyLabel?.text = textCart
            } else {
                // The same list is overwritten with the breakdown of the requested quantity.
                uoms[0].value = prevQty / uom1ToUom3Qty
                uoms[1].value = (prevQty % uom1ToUom3Qty) / uom2ToUom3Qty
                uoms[2].value = (prevQty % uom2ToUom3Qty) / 1
                val textPrevCart = uoms.filter { it.value > 0 }.distinctBy { it.uom }.joinToString(", ") { "${it.value} ${it.uom}" }
                normalHolder.productPriceLabel?.setTextColor(Color.RED)

                normalHolder.productQtyLabel?.text = HtmlCompat.fromHtml(
                        "<strike>" + textPrevCart + "</strike> <span style='color: red;'>" + textCart + "</span>",
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                )
            }
            // Clears the italic style a recycled out-of-stock row may still carry.
            normalHolder.productQtyLabel?.typeface = Typeface.create(normalHolder.productQtyLabel?.typeface, Typeface.NORMAL)
        } else {
            // The text means the stock is unavailable, and the price label is emptied.
            normalHolder.productQtyLabel?.text = "Stok tidak tersedia"
            normalHolder.productQtyLabel?.setTextColor(Color.RED)
            normalHolder.productQtyLabel?.setTypeface(normalHolder.productQtyLabel?.typeface, Typeface.ITALIC)
            normalHolder.productPriceLabel?.text = ""
        }

        // The placeholder shows until Glide has loaded the product's main image.
        normalHolder.productImageView?.let {
            Glide.with(it)
                    .load(item.productDetail.mainImage)
                    .placeholder(R.drawable.image_product_placeholder)
                    .fitCenter()
                    .into(it)
        }
    }
}
