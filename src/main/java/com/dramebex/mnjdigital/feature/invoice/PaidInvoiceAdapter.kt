/*
 * Shows a list of paid invoices, each row labelled as paid with a zero cost and a formatted
 * invoice date. Tapping a row toggles its detail section, and the detail button launches
 * InvoiceDetailActivity. The invoice and its payment records are passed to that screen as two Gson
 * JSON string extras. Expanded state lives only in the row's views, so every bind collapses the
 * row again.
 */
package com.dramebex.mnjdigital.feature.invoice

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View

import com.google.gson.Gson
import com.dramebex.core.kt.BaseFragment
import com.dramebex.core.kt.DateFormatter
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.InvoiceData
import com.dramebex.mnjdigital.core.entity.remote.response.InvoiceHistory
import com.dramebex.mnjdigital.core.entity.remote.response.PaidCustomerInvoice
import com.dramebex.mnjdigital.core.util.toDate
import com.dramebex.mnjdigital.feature.invoice_detail.InvoiceDetailActivity

import kotlinx.android.synthetic.main.layout_paid_invoice_item.view.*

class PaidInvoiceAdapter(
        override val items: List<PaidCustomerInvoice>,
        private val fragment: BaseFragment
): SimpleRecyclerViewAdapter<PaidCustomerInvoice>() {
    override val viewType: Int
        get() = R.layout.layout_paid_invoice_item

    override fun bindViewHolder(holder: ViewHolder, item: PaidCustomerInvoice, position: Int) {
        holder.view.invoiceCheckbox.text = item.invoiceNumber + " - LUNAS"
        // a paid invoice has nothing left to pay
        holder.view.invoiceCostLabel_1.text = NumberFormatter.formatRupiah(0.0)
        // The `!!` throws if toDate returns null for a string that does not match the yyyyMMdd
        // pattern.
        holder.view.invoiceDateLabel_1.text = DateFormatter.format(
                item.invoiceDate.toDate("yyyyMMdd")!!,
                "dd MMMM yyyy")
        // Rows are recycled, so the arrow is reset to down here to match the detail section that
        // is hidden at the end of this method.
        holder.view.expandIndicator.setImageDrawable(holder.view.context.getDrawable(R.drawable.ic_arrowdown))
        // The current visibility of detailInvoiceLayout serves as the toggle state. Expanding also
        // reveals the date label and textView34_1, which this bind hides. Collapsing leaves them
        // visible until the row is bound again.
        holder.view.invoiceItemLayout.setOnClickListener {
            if (holder.view.detailInvoiceLayout.visibility == View.GONE) {
                holder.view.detailInvoiceLayout.visibility = View.VISIBLE
                holder.view.expandIndicator.setImageDrawable(holder.view.context.getDrawable(R.drawable.ic_arrowup))
                holder.view.invoiceDateLabel.visibility = View.GONE
                holder.view.invoiceDateLabel_1.visibility = View.VISIBLE
                holder.view.textView34.visibility = View.GONE
                holder.view.textView34_1.visibility = View.VISIBLE
            } else {
                holder.view.detailInvoiceLayout.visibility = View.GONE
                holder.view.expandIndicator.setImageDrawable(holder.view.context.getDrawable(R.drawable.ic_arrowdown))
            }
        }
        // The position is captured at bind time and used to look up items when the button is
        // clicked.
        holder.view.seeDetailButton.setOnClickListener { showInvoiceData(it.context, position) }
        // A transparent button drawable hides the checkbox box, so only its text shows.
        holder.view.invoiceCheckbox.buttonDrawable = ColorDrawable(Color.TRANSPARENT)
        holder.view.invoiceCostLabel.visibility = View.GONE
        holder.view.invoiceCostLabel_1.visibility = View.VISIBLE
        holder.view.textView9.visibility = View.GONE
        holder.view.textView9_1.visibility = View.VISIBLE
        holder.view.invoiceDateLabel.visibility = View.GONE
        // The date text set above stays hidden until the row is expanded.
        holder.view.invoiceDateLabel_1.visibility = View.GONE
        holder.view.textView34.visibility = View.GONE
        holder.view.textView34_1.visibility = View.GONE
        holder.view.detailInvoiceLayout.visibility = View.GONE
    }

    private fun showInvoiceData(context: Context, position: Int) {
        val invoice = items[position]
        // invoiceDate fills both date fields and transactionValue is stringified into both amount
        // fields. orderNumber is passed twice and the last field is empty.
        val detail = InvoiceData(invoice.invoiceNumber,
                invoice.orderNumber,
                invoice.invoiceDate,
                invoice.invoiceDate,
                "${invoice.transactionValue}",
                "${invoice.transactionValue}",
                invoice.orderNumber,
                "")
        val history = mutableListOf<InvoiceHistory>()
        // Each payment document becomes one history entry with its value converted to a string. An
        // empty list serialises to an empty JSON array.
        invoice.list.forEach {
            history.add(InvoiceHistory(it.paymentDocNumber, it.paymentDocDate, "${it.paymentDocValue}"))
        }
        val intent = Intent(context, InvoiceDetailActivity::class.java)
        val detailJson = Gson().toJson(detail)
        val historyJson = Gson().toJson(history)
        intent.putExtra("invoice_string", detailJson)
        intent.putExtra("invoice_history_list_string", historyJson)
        // The activity is started through the fragment rather than the row's context.
        fragment.startActivity(intent)
    }
}
