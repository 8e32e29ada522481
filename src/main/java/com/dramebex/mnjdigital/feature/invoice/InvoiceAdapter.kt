/*
 * Shows invoices as rows that expand on tap, each with a checkbox whose state lives in
 * selectedInvoices rather than in the view, so rebinding restores it after recycling. The detail
 * link opens InvoiceDetailActivity with the invoice as JSON, and the select-all methods rewrite
 * the selection and rebind every row.
 */
package com.dramebex.mnjdigital.feature.invoice

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.dramebex.core.kt.DateFormatter
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.core.kt.SimpleRecyclerViewAdapter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.InvoiceData
import com.dramebex.mnjdigital.feature.invoice_detail.InvoiceDetailActivity
import java.util.Date

class InvoiceAdapter(
    override val items: MutableList<InvoiceData>
) : SimpleRecyclerViewAdapter<InvoiceData>() {


    override val viewType: Int = R.layout.layout_invoice_item
    /**
     * Filled by checkbox changes and by the select-all methods; bindViewHolder matches entries by
     * invoice number to decide each checkbox's state.
     */
    val selectedInvoices = arrayListOf<InvoiceData>()

    override fun bindViewHolder(holder: ViewHolder, item: InvoiceData, position: Int) {
        holder.view.findViewById<CheckBox>(R.id.invoiceCheckbox).text =
            item.number

        // Shows the unpaid remainder, not the full amount: a value of 500000 with totalPayment
        // 200000 shows as 300000 in Rupiah.
        holder.view.findViewById<TextView>(R.id.invoiceCostLabel).text =
            NumberFormatter.formatRupiah(item.value - item.totalPayment)
        holder.view.findViewById<TextView>(R.id.invoiceDateLabel).text =
            DateFormatter.format(item.date, "dd MMMM yyyy")
        holder.view.findViewById<TextView>(R.id.dueDateLabel).text =
            DateFormatter.format(item.dueDate, "dd MMMM yyyy")
        holder.view.findViewById<ImageView>(R.id.expandIndicator)
            .setImageDrawable(holder.view.context.getDrawable(R.drawable.ic_arrowdown))

        holder.view.findViewById<ConstraintLayout>(R.id.invoiceItemLayout).setOnClickListener {
            if (holder.view.findViewById<ConstraintLayout>(R.id.detailInvoiceLayout).visibility == View.GONE) {
                holder.view.findViewById<ConstraintLayout>(R.id.detailInvoiceLayout).visibility =
                    View.VISIBLE
                holder.view.findViewById<ImageView>(R.id.expandIndicator)
                    .setImageDrawable(holder.view.context.getDrawable(R.drawable.ic_arrowup))
            } else {
                holder.view.findViewById<ConstraintLayout>(R.id.detailInvoiceLayout).visibility =
                    View.GONE
                holder.view.findViewById<ImageView>(R.id.expandIndicator)
                    .setImageDrawable(holder.view.context.getDrawable(R.drawable.ic_arrowdown))
            }
        }

        // The new listener goes in before isChecked is set, so that assignment updates the
        // selection for this item, not the one a recycled view showed before; removing before
        // re-adding avoids a second copy.
        holder.view.findViewById<CheckBox>(R.id.invoiceCheckbox)
            .setOnCheckedChangeListener { _, isChecked ->
                selectedInvoices.remove(item)
                if (isChecked) {
                    selectedInvoices.add(item)
                }
            }
        holder.view.findViewById<CheckBox>(R.id.invoiceCheckbox).isChecked =
            selectedInvoices.any { it.number == item.number }
        // Assignment replaces all other paint flags with just the underline.
        holder.view.findViewById<TextView>(R.id.seeDetailButton).paintFlags =
            Paint.UNDERLINE_TEXT_FLAG
        holder.view.findViewById<TextView>(R.id.seeDetailButton).setOnClickListener {
            val intent = Intent(holder.view.context, InvoiceDetailActivity::class.java)
            // The whole invoice is passed as a Gson JSON string under "invoice_string" for the
            // detail screen to read back.
            val gsonString = Gson().toJson(item)
            intent.putExtra("invoice_string", gsonString)
            holder.view.context.startActivity(intent)
        }
        showDueDate(holder)

        // The due label is shown only once the due date has been reached
        holder.view.findViewById<ConstraintLayout>(R.id.dueLabelLayout).visibility = View.GONE
        // Reset to hidden first because recycled rows keep the last visibility; a due date now or
        // earlier, where after returns false, shows the label.
        if (!item.dueDate.after(Date())) {
            holder.view.findViewById<ConstraintLayout>(R.id.dueLabelLayout).visibility = View.VISIBLE
        }

    }

    /**
     * Always makes both the due date text and textView36 visible; it takes no item, so nothing
     * here depends on the invoice.
     */
    private fun showDueDate(holder: ViewHolder) {
        holder.view.findViewById<TextView>(R.id.dueDateLabel).visibility = View.VISIBLE
        holder.view.findViewById<TextView>(R.id.textView36).visibility = View.VISIBLE
    }


    fun selectAllInvoices() {
        selectedInvoices.clear()
        this.selectedInvoices.addAll(this.items)
        // Clearing first avoids duplicates, and rebinding every row makes each checkbox read the
        // new selection.
        this.notifyItemRangeChanged(0, this.items.size)
    }

    fun deselectAllInvoices() {
        selectedInvoices.clear()
        this.notifyItemRangeChanged(0, this.items.size)
    }

}
