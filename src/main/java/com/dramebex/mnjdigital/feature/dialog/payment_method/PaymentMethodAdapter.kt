/*
 * Binds payment method groups into cards and highlights exactly one by list position, giving it a
 * check mark, red outline and primary text colour while the rest stay neutral. A click stores that
 * position, rebinds every card with notifyDataSetChanged so the old highlight clears, then hands
 * the group to the listener. Three group names use bundled icons; any other group loads its icon
 * through Glide with a placeholder.
 */
package com.dramebex.mnjdigital.feature.dialog.payment_method

import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.PaymentMethodGroupData

import kotlinx.android.synthetic.main.item_pembayaran_selected.view.*

class PaymentMethodAdapter(
	override val items: List<PaymentMethodGroupData>,
	val onPaymentMethodChanged: OnPaymentMethodChanged? = null
): SimpleRecyclerViewAdapter<PaymentMethodGroupData>() {

	override val viewType: Int = R.layout.item_pembayaran_selected

	// A position, not a group id; starting at 0 means the first card is highlighted before any
	// click.
	var selectedPaymentMethod: Int = 0

	override fun bindViewHolder(holder: ViewHolder, item: PaymentMethodGroupData, position: Int) {
		val selectedCheck = if (position == selectedPaymentMethod) View.VISIBLE else View.GONE
		val selectedDrawable = if (position == selectedPaymentMethod) R.drawable.bg_button_red_outline else R.drawable.bg_button_unselected
		val selectedColor = if (position == selectedPaymentMethod) ContextCompat.getColor(holder.view.context, R.color.colorPrimary) else ContextCompat.getColor(holder.view.context, R.color.black)

		if (position == selectedPaymentMethod) {
			holder.view.ivSelected.visibility = View.VISIBLE
		}else{
			holder.view.ivSelected.visibility = View.GONE
		}

		holder.view.ivSelected.visibility = selectedCheck
		holder.view.rvPembayaran.background = holder.view.context.getDrawable(selectedDrawable)

		holder.view.tvTitlePembayaran.text = item.paymentMethodGroupName

		// Names must match exactly, case included, to get a bundled icon.
		when (item.paymentMethodGroupName) {
			"Kredit" -> holder.view.ivPembayaran.setImageDrawable(holder.view.context.getDrawable(R.drawable.ic_payment_kredit))
			"CBD" -> holder.view.ivPembayaran.setImageDrawable(holder.view.context.getDrawable(R.drawable.ic_payment_cbd))
			"Tunai" -> holder.view.ivPembayaran.setImageDrawable(holder.view.context.getDrawable(R.drawable.ic_payment_tunai))
			else -> Glide.with(holder.view.ivPembayaran).load(item.paymentMethodGroupIcon)
				.placeholder(R.drawable.image_product_placeholder)
				.into(holder.view.ivPembayaran)
		}

		holder.view.tvTitlePembayaran.setTextColor(selectedColor)

		// position is the one captured at bind time; the full rebind refreshes every card's
		// listener after a change.
		holder.view.setOnClickListener {
			selectedPaymentMethod = position
			notifyDataSetChanged()
			onPaymentMethodChanged?.onPaymentMethodChanged(item)
		}
	}

	interface OnPaymentMethodChanged {
		fun onPaymentMethodChanged(paymentMethod: PaymentMethodGroupData)
	}
}
