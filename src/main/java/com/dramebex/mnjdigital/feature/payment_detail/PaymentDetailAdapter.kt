package com.dramebex.mnjdigital.feature.payment_detail

import android.text.Editable
import android.text.TextWatcher
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.request.BillRequest
import kotlinx.android.synthetic.main.item_detail_pembayaran.view.*
import kotlin.math.roundToInt

class PaymentDetailAdapter(override val items: List<BillRequest>, val callback: Callback) : SimpleRecyclerViewAdapter<BillRequest>() {

    override val viewType: Int get() = R.layout.item_detail_pembayaran

    override fun bindViewHolder(holder: SimpleRecyclerViewAdapter.ViewHolder, item: BillRequest, position: Int) {
        // position is zero-based, so the list is numbered from 1.
        holder.view.tvInvoiceId.text = "${position + 1}. ${item.invoiceNumber}"
        holder.view.tvTotalDetailPembayaran.text = NumberFormatter.formatRupiah(item.userPaymentValue)
        // The field shows the amount rounded to a whole number, e.g. 150000.6 becomes "150001".
        // setText runs before this watcher is added, so this watcher does not fire for the initial
        // value.
        // A recycled row first drops the watcher that wrote into the invoice it showed before.
        (holder.view.etPaymentAmount.tag as? TextWatcher)?.let { holder.view.etPaymentAmount.removeTextChangedListener(it) }
        holder.view.etPaymentAmount.setText(item.userPaymentValue.roundToInt().toString())
        holder.view.etPaymentAmount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(et: Editable?) {
                if (!item.isValid()) {
                    holder.view.etPaymentAmount.error = "Jumlah yang Anda masukkan melebihi tagihan"
                } else {
                    holder.view.etPaymentAmount.error = null
                }
                callback.onItemPaymentAmountAfterTextChanged(et)
            }

            override fun beforeTextChanged(cs: CharSequence?, s: Int, c: Int, a: Int) {}
            override fun onTextChanged(et: CharSequence?, s: Int, b: Int, c: Int) {
                // onTextChanged runs before afterTextChanged, so the item already holds the new
                // amount when isValid() is checked. Empty or non-numeric text is stored as 0.0.
                item.userPaymentValue = holder.view.etPaymentAmount.text.toString().toDoubleOrNull() ?: 0.0
            }
        }.also { holder.view.etPaymentAmount.tag = it })
    }

    interface Callback {
        fun onItemPaymentAmountAfterTextChanged(et: Editable?)
    }
}
