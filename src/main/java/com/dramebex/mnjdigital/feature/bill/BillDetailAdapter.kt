/*
 * Binds each BillDetail of a bill to one row showing its invoice number, order number, date,
 * invoiced amount, amount paid and what is left. Every row uses the same item layout, chosen
 * through the view type.
 */
package com.dramebex.mnjdigital.feature.bill

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dramebex.core.kt.DateFormatter
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.BillDetail

import java.util.Date

class BillDetailAdapter(val billing: List<BillDetail>) :
    RecyclerView.Adapter<BillDetailAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder and then reused as rows are recycled.
         */
        val labelInvoiceId: TextView = itemView.findViewById(R.id.textView270)
        val labelOrderNumber: TextView = itemView.findViewById(R.id.textView54)
        val labelInvoiceDate: TextView = itemView.findViewById(R.id.textView55)
        val labelInvoiceValue: TextView = itemView.findViewById(R.id.textView56)
        val labelPaymentValue: TextView = itemView.findViewById(R.id.textView57)
        val labelLeftover: TextView = itemView.findViewById(R.id.textView58)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return billing.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = billing[position]

        holder.labelInvoiceId.text = item.invoiceNumber
        holder.labelOrderNumber.text = item.orderNumber
        // A missing invoice date shows as today's date, formatted with a numeric month unlike the
        // bill header.
        holder.labelInvoiceDate.text = DateFormatter.format(item.invoiceDate ?: Date(), "dd MM yyyy")
        holder.labelInvoiceValue.text = NumberFormatter.formatRupiah(item.invoiceValue)
        holder.labelPaymentValue.text = NumberFormatter.formatRupiah(item.paymentValue)
        // The leftover is the invoiced amount minus the amount paid. For example, 50000 invoiced
        // with 30000 paid shows 20000.
        holder.labelLeftover.text = NumberFormatter.formatRupiah(item.invoiceValue - item.paymentValue)
    }

    /**
     * The layout id doubles as the view type, and onCreateViewHolder passes it straight to
     * inflate.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_invoice_payment
    }
}
