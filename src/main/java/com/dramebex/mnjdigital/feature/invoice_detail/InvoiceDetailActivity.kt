/*
 * Shows one invoice received as JSON in the launching intent. The screen lists its number, order
 * number, dates and unpaid balance, an overdue notice, a two-row billed/paid summary and a payment
 * history. contentViewCreated calls the setup steps in a fixed order, and setupInvoice must come
 * before the others because they all read the lateinit invoice and invoiceHistoryList. The history
 * comes from an intent extra when one is present; otherwise it is fetched on an IO thread and
 * drawn on the main thread. The pay button opens PaymentDetailActivity, and an OK result from it
 * closes this screen.
 */
package com.dramebex.mnjdigital.feature.invoice_detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.core.kt.DateFormatter
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.InvoiceData
import com.dramebex.mnjdigital.core.entity.remote.response.InvoiceHistory
import com.dramebex.mnjdigital.datasources.remote.call.FetchInvoicePaymentBillCall
import com.dramebex.mnjdigital.feature.order_detail.OrderDetailPaymentAdapter
import com.dramebex.mnjdigital.feature.payment_detail.PaymentDetailActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_invoice_detail.*
import java.util.Date

class InvoiceDetailActivity : BaseViewActivity() {
    override val layoutResId: Int
        get() = R.layout.activity_invoice_detail

    private lateinit var invoice: InvoiceData
    private var invoiceHistoryList: List<InvoiceHistory>? = null

    override fun contentViewCreated() {
        setupToolbar()
        setupInvoice()
        showInvoiceDetail()
        setupOrderDetailInvoice()
        setupInvoiceHistory()
        setupButtonPayment()
    }

    private fun setupInvoice() {
        invoice = Gson().fromJson(intent.getStringExtra("invoice_string"), InvoiceData::class.java)
        // Whether this extra exists decides which path setupInvoiceHistory takes. An extra holding
        // an empty list means no remote fetch and a hidden history card.
        if (intent.hasExtra("invoice_history_list_string")) {
            invoiceHistoryList = Gson().fromJson(
                intent.getStringExtra("invoice_history_list_string"),
                object : TypeToken<List<InvoiceHistory>>() {}.type
            )
        }
    }

    private fun showInvoiceDetail() {
        textView24.text = invoice.number
        textView38.text = invoice.orderNumber
        textView42.text = DateFormatter.format(invoice.date, "dd MMMM yyyy")
        textView40.text = DateFormatter.format(invoice.dueDate, "dd MMMM yyyy")
        // Shows the outstanding balance. For example, a value of 500000 with a totalPayment of
        // 200000 shows 300000 as Rupiah.
        textView29.text = NumberFormatter.formatRupiah(invoice.value - invoice.totalPayment)

        // Overdue notice: due date reached and the invoice is not fully paid
        layout_jatuh_tempo.visibility = View.GONE
        // !after(now) is true when the due date is at or before the current time. The Doubles are
        // compared exactly, so any remaining fraction counts as unpaid.
        if (!invoice.dueDate.after(Date()) && invoice.value != invoice.totalPayment) {
            layout_jatuh_tempo.visibility = View.VISIBLE
        }

        // When the invoice is exactly paid off, the due-date label and its value are hidden.
        if (invoice.value == invoice.totalPayment) {
            textView39.visibility = View.GONE
            textView40.visibility = View.GONE
        }
    }

    private fun setupToolbar() {
        val toolbarTitle = toolbar.findViewById<TextView>(R.id.custom_toolbar_title)
        val buttonBack = toolbar.findViewById<View>(R.id.custom_toolbar_btn_back)

        toolbarTitle.text = getString(R.string.invoice_detail)
        buttonBack.setOnClickListener {
            onBackPressed()
        }
    }

    private fun setupOrderDetailInvoice() {
        // Always two fixed rows, the billed total and the amount paid so far, each a label with an
        // amount.
        order_detail_invoice.adapter = OrderDetailPaymentAdapter(
            arrayListOf(
                Pair("Total Tagihan", invoice.value),
                Pair("Total Sudah Dibayar", invoice.totalPayment)
            )
        )
        order_detail_invoice.layoutManager = LinearLayoutManager(this)
    }

    private fun setupInvoiceHistory() {
        // The card is hidden by default and shown only when there is at least one history entry.
        card_view_paid_invoice_history.visibility = View.GONE
        // Null means the extra was absent, so the history is fetched in the else branch.
        if (invoiceHistoryList != null) {
            if (!invoiceHistoryList.isNullOrEmpty()) {
                card_view_paid_invoice_history.visibility = View.VISIBLE
                invoice_history.adapter =
                    InvoiceHistoryAdapter(invoiceHistoryList!!.map { Pair(it.date(), it.value()) })
                invoice_history.layoutManager = LinearLayoutManager(this)
            }
        } else {
            // The call runs on the IO scheduler, and its result arrives on the main thread so the
            // views can be updated. outputSchema is cast to the history list.
            Single.fromCallable(FetchInvoicePaymentBillCall(invoice))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.outputSchema as List<InvoiceHistory> }
                .subscribe({
                    // The progress bar is hidden on both success and error. On error, or when the
                    // list is empty, the card stays hidden.
                    progressBar5.visibility = View.GONE
                    if (it.isNotEmpty()) {
                        card_view_paid_invoice_history.visibility = View.VISIBLE
                        invoice_history.adapter = InvoiceHistoryAdapter(it.map { b -> Pair(b.date(), b.value()) })
                        invoice_history.layoutManager = LinearLayoutManager(this)
                    }
                }, {
                    progressBar5.visibility = View.GONE
                })
        }
    }

    private fun setupButtonPayment() {
        // Only an exact match of value and totalPayment hides the button. The click listener is
        // attached either way.
        if (invoice.value == invoice.totalPayment)
            buttonPayment.visibility = View.GONE
        else
            buttonPayment.visibility = View.VISIBLE

        buttonPayment.setOnClickListener {
            with(Intent(this, PaymentDetailActivity::class.java)) {
                val invoices = listOf(invoice)
                // PaymentDetailActivity is given a list even for one invoice, serialized under
                // "invoices_string".
                putExtra("invoices_string", Gson().toJson(invoices))
                this@InvoiceDetailActivity.startActivityForResult(this, PAYMENT_REQUEST)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for this request code closes the screen. Any other result leaves the
        // invoice open.
        if (requestCode == PAYMENT_REQUEST && resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    companion object {
        /**
         * Request code that onActivityResult matches to recognize the return from payment.
         */
        const val PAYMENT_REQUEST = 342
    }
}
