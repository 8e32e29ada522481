/*
 * Shows one of three invoice lists: open invoices, bills waiting for payment, and paid invoices in
 * a date range. The user picks the list from a horizontal status bar. applyFilter records the
 * chosen option and starts a presenter request. When the request finishes, the matching setup
 * method fills its own RecyclerView, but only if that option is still the selected one. The shared
 * checkbox doubles as a "select all" control or as a plain label, and the progress and empty
 * states hide or show it. The paid list is limited by fromDate and toDate, which the user changes
 * through a full-screen dialog with two date pickers.
 */
package com.dramebex.mnjdigital.feature.invoice

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.dramebex.core.kt.BaseViewFragment
import com.dramebex.core.kt.DateFormatter
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.feature.order.OrderStatusAdapter
import com.dramebex.mnjdigital.feature.payment_detail.PaymentDetailActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_invoice.*
import java.util.Calendar

class InvoiceFragment : BaseViewFragment(), View.OnClickListener {
    private lateinit var orderStatusAdapter: OrderStatusAdapter
    /**
     * The option most recently passed to applyFilter; each success handler reads it to decide
     * whether to draw its own list.
     */
    private lateinit var selectedOption: Pair<String, String?>
    override val layoutId = R.layout.fragment_invoice

    /**
     * Inclusive bounds sent to the paid-invoice request; both date pickers change them in place.
     */
    private lateinit var fromDate: Calendar
    private lateinit var toDate: Calendar

    /**
     * The checkbox's own tick drawable, kept so it can be restored after the paid view swaps it
     * for a transparent one.
     */
    private var defaultButtonDrawable: Drawable? = null

    private lateinit var presenter: InvoicePresenter
    /**
     * Collects every fetch subscription so they can be cleared together with the view.
     */
    private val requests = CompositeDisposable()


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before any fetch runs, since fetchPaidPayments replaces the drawable.
        defaultButtonDrawable = CompoundButtonCompat.getButtonDrawable(checkBox)

        presenter = InvoicePresenter()

        setupInvoiceStatusButton()
        setupPaymentButton()
        setupCheckBox()
        setupFilterButton()

        // The dates are set last. This only works because the first filter applied, options[0],
        // maps to ALL, and that fetch reads neither fromDate nor toDate.
        setupDefaultDate()
    }

    private fun setupDefaultDate() {
        // The range starts on day 1 of the current month, keeping the current time of day, and
        // ends now.
        fromDate = Calendar.getInstance()
        fromDate.set(Calendar.DAY_OF_MONTH, 1)
        toDate = Calendar.getInstance()
    }


    /**
     * In each pair, first is the label passed to OrderStatusAdapter and second is the status code
     * matched in applyFilter.
     */
    private val options = listOf(
        Pair("Faktur Belum Lunas", "ALL"),
        Pair("Menunggu Pembayaran", "WAITING PAYMENT"),
        Pair("Faktur Lunas", "PAID")
    )

    private fun setupInvoiceStatusButton() {
        orderStatusAdapter = OrderStatusAdapter(options) { applyFilter(it) }
        recycler_view_transaction_status.adapter = orderStatusAdapter
        recycler_view_transaction_status.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Loads the first option straight away, so the screen opens on the open-invoice list.
        applyFilter(options[0])
    }

    override fun onDestroyView() {
        // Answers that arrive after the view is gone are dropped.
        requests.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Re-runs the current filter each time the fragment resumes, including right after
        // creation, so the list is refreshed on return from another screen.
        applyFilter(orderStatusAdapter.items[orderStatusAdapter.selectedIndex])
    }

    /**
     * A code that matches none of the three strings, such as null, starts no request but still
     * becomes the selected option.
     */
    private fun applyFilter(option: Pair<String, String?>) {
        if (option.second == "ALL") {
            fetchInvoices()
        }
        if (option.second == "WAITING PAYMENT") {
            fetchWaitingPayments()
        }
        if (option.second == "PAID") {
            fetchPaidPayments()
        }
        // Set after the request starts, so its success handler compares against this option.
        selectedOption = option
    }


    private fun setupCheckBox() {
        // Works on whatever InvoiceAdapter is attached; the cast yields null for the other two
        // adapters, so the toggle does nothing in those views.
        checkBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                (invoiceRecyclerView?.adapter as? InvoiceAdapter)?.selectAllInvoices()
            } else {
                (invoiceRecyclerView?.adapter as? InvoiceAdapter)?.deselectAllInvoices()
            }
        }
    }


    private fun fetchPaidPayments() {
        showProgress()
        // In the paid view the checkbox is only a disabled heading: the transparent drawable hides
        // its tick box, and the date filter button is shown.
        checkBox.buttonDrawable = ColorDrawable(Color.TRANSPARENT)
        checkBox.text = "Daftar Faktur Lunas"
        checkBox?.visibility = View.VISIBLE
        checkBox?.isEnabled = false
        ry_filter_button.visibility = View.VISIBLE

        // The range is passed as the two Calendar instants, including their time-of-day parts.
        presenter.callFetchPaid(fromDate.time, toDate.time)
            .subscribe({
                setupPaidInvoices()
            }, {
                handleError(it)
            })
            .also { requests.add(it) }
    }

    private fun fetchWaitingPayments() {
        showProgress()
        // Restores the tick box in case the paid view removed it.
        checkBox.buttonDrawable = defaultButtonDrawable
        checkBox.text = "Pilih Semua Tagihan"
        checkBox?.visibility = View.GONE
        checkBox?.isEnabled = true
        ry_filter_button.visibility = View.GONE

        presenter.callFetchPayment()
            .subscribe({
                setupPayments()
            }, {
                handleError(it)
            })
            .also { requests.add(it) }
    }

    private fun setupInvoices() {
        // Drops a late answer if the user has since moved to another option.
        if (selectedOption.second != "ALL") {
            return
        }

        billRecyclerView?.visibility = View.GONE
        invoiceRecyclerView?.visibility = View.VISIBLE
        paidInvoiceRecyclerView?.visibility = View.GONE
        button?.visibility = View.VISIBLE

        dismissProgress()
        // The totals come from presenter fields filled by callFetchInvoice. A new InvoiceAdapter
        // is built on each load, so earlier selections are lost.
        if (presenter.invoices.size > 0) {
            dismissEmpty()
            invoiceRecyclerView?.layoutManager = LinearLayoutManager(context)
            invoiceRecyclerView?.isNestedScrollingEnabled = true
            invoiceRecyclerView?.adapter =
                InvoiceAdapter(presenter.invoices)
            textView17?.text = NumberFormatter.formatRupiah(presenter.totalRemainingInvoice)
            textView18?.text =
                "Pagu Kredit : " + NumberFormatter.formatRupiah(presenter.remainingCreditLimit)
        } else {
            setupEmpty()
        }
    }

    private fun setupPayments() {

        if (selectedOption.second != "WAITING PAYMENT") {
            return
        }

        billRecyclerView.visibility = View.VISIBLE
        invoiceRecyclerView.visibility = View.GONE
        paidInvoiceRecyclerView?.visibility = View.GONE
        button?.visibility = View.GONE

        dismissProgress()
        if (presenter.payments.size > 0) {
            dismissEmpty()
            billRecyclerView?.layoutManager = LinearLayoutManager(context)
            billRecyclerView?.isNestedScrollingEnabled = true
            billRecyclerView?.adapter =
                PaymentAdapter(presenter.payments, this)
        } else {
            setupEmpty()
        }
    }

    private fun setupPaidInvoices() {
        if (selectedOption.second != "PAID") {
            return
        }

        billRecyclerView?.visibility = View.GONE
        invoiceRecyclerView?.visibility = View.GONE
        paidInvoiceRecyclerView?.visibility = View.VISIBLE
        button?.visibility = View.GONE

        dismissProgress()
        if (presenter.paidInvoices.size > 0) {
            dismissEmpty()
            paidInvoiceRecyclerView?.layoutManager = LinearLayoutManager(context)
            paidInvoiceRecyclerView?.isNestedScrollingEnabled = true
            paidInvoiceRecyclerView?.adapter =
                PaidInvoiceAdapter(presenter.paidInvoices, this)
        } else {
            setupEmpty()
        }
    }

    /**
     * Every returning activity result, whatever its codes, reloads the waiting-payment list. That
     * list is only drawn if WAITING PAYMENT is still selected.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        fetchWaitingPayments()

    }

    private fun fetchInvoices() {
        showProgress()
        checkBox.buttonDrawable = defaultButtonDrawable
        checkBox.text = "Pilih Semua Tagihan"
        checkBox?.visibility = View.VISIBLE
        checkBox?.isEnabled = true
        ry_filter_button.visibility = View.GONE

        presenter.callFetchInvoice()
            .subscribe({
                reloadInvoicesAdapter()
            }, {
                handleError(it)
            })
            .also { requests.add(it) }
    }

    /**
     * Every failure is shown the same way, as the empty state; the throwable itself is not shown.
     */
    private fun handleError(reason: Throwable) {
        dismissProgress()
        setupEmpty()
    }

    /**
     * Called on a successful invoice fetch. setupInvoices may return early, and then only the
     * existing adapter is notified.
     */
    private fun reloadInvoicesAdapter() {
        setupInvoices()
        invoiceRecyclerView?.adapter?.notifyDataSetChanged()
    }

    private fun setupPaymentButton() {

        // The button is shown only in the open-invoice view, where the adapter is an
        // InvoiceAdapter, so the hard cast holds.
        button.setOnClickListener {
            val intent = Intent(context, PaymentDetailActivity::class.java)
            val invoices =
                (invoiceRecyclerView.adapter as InvoiceAdapter).selectedInvoices
            if (invoices.size == 0) {
                noInvoicesSelected()
            } else {
                // The selected invoices travel as one JSON string under the extra key
                // "invoices_string".
                intent.putExtra("invoices_string", Gson().toJson(invoices))
                startActivity(intent)
            }
        }
    }

    private fun showProgress() {
        // Hides every list, the button, the checkbox and the filter button while loading. The
        // fetch methods may show the checkbox and filter button again right after this call.
        progressBar?.visibility = View.VISIBLE
        invoiceRecyclerView?.visibility = View.GONE
        billRecyclerView?.visibility = View.GONE
        paidInvoiceRecyclerView?.visibility = View.GONE
        button?.visibility = View.GONE
        checkBox?.visibility = View.GONE
        ry_filter_button?.visibility = View.GONE
        dismissEmpty()
    }

    private fun dismissProgress() {
        progressBar?.visibility = View.GONE
        if (selectedOption.second == "ALL") invoiceRecyclerView?.visibility = View.VISIBLE
        // Unchecking fires the checkbox listener only if it was checked, and that clears all
        // selections on the current InvoiceAdapter.
        checkBox?.isChecked = false
    }

    private fun noInvoicesSelected() {
        showToast("Tidak ada invoice yang dipilih")
    }

    private fun setupEmpty() {
        // Shares dismissProgress, so in the ALL view the invoice list is made visible again even
        // when it is empty.
        dismissProgress()
        empty_layout?.visibility = View.VISIBLE
        cardView?.visibility = View.GONE
        Glide.with(this).load(R.mipmap.img_transaksi).into(image)
        text?.text = resources.getString(R.string.transsaction_empty)
    }

    private fun dismissEmpty() {
        cardView?.visibility = View.VISIBLE
        empty_layout?.visibility = View.GONE
    }

    private fun setupFilterButton() {
        ry_filter_button?.setOnClickListener {
            // The dialog is full screen and not cancelable, so it closes only through its filter
            // button.
            val dialog = Dialog(it.context)
            dialog.setContentView(R.layout.dialog_transaction_sort_filter)
            dialog.window?.setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.MATCH_PARENT
            )
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.setCancelable(false)
            dialog.show()

            val tvStartDate = dialog.findViewById<TextView>(R.id.textValueStartDate)
            val tvEndDate = dialog.findViewById<TextView>(R.id.textValueEndDate)
            val filterButton = dialog.findViewById<View>(R.id.button4)

            // Hides two views from the shared sort-and-filter layout that this screen does not
            // use.
            dialog.findViewById<View>(R.id.textView35).visibility = View.GONE
            dialog.findViewById<View>(R.id.textView43).visibility = View.GONE

            tvStartDate?.text = DateFormatter.format(fromDate.time, "dd MMMM yyyy")
            tvEndDate?.text = DateFormatter.format(toDate.time, "dd MMMM yyyy")

            // Picking a start date also moves the end date, so both labels are passed.
            tvStartDate?.setOnClickListener { view ->
                updateStartDateFilter(view.context, tvStartDate, tvEndDate)
            }

            tvEndDate?.setOnClickListener { view ->
                updateEndDateFilter(view.context, tvEndDate)
            }

            // Runs the same path as this fragment's onClick, which reloads the paid list with the
            // current range, then closes the dialog.
            filterButton?.setOnClickListener { view ->

                onClick(view)

                dialog.dismiss()
            }
        }
    }

    override fun onClick(view: View?) {

        // Only the dialog's filter button is handled; any other view, or null, does nothing.
        if (view?.id == R.id.button4) {
            fetchPaidPayments()
        }
    }

    /**
     * After a pick, fromDate becomes the chosen day and toDate becomes the last day of that same
     * month. For example, picking day 10 of a 30-day month sets the end to day 30.
     */
    private fun updateStartDateFilter(context: Context, tvStartDate: TextView?, tvEndDate: TextView?) {

        val callback = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->

            fromDate.set(Calendar.YEAR, year)
            fromDate.set(Calendar.MONTH, month)
            fromDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            tvStartDate?.text = DateFormatter.format(fromDate.time, "dd MMMM yyyy")

            // Reset the day first so a shorter month does not roll over
            toDate.set(Calendar.DAY_OF_MONTH, 1)
            // The year goes in before the month, and the month's maximum is read only once both
            // are in place, so the last day matches the chosen year.
            toDate.set(Calendar.YEAR, year)
            toDate.set(Calendar.MONTH, month)
            toDate.set(Calendar.DAY_OF_MONTH, toDate.getActualMaximum(Calendar.DAY_OF_MONTH))
            tvEndDate?.text = DateFormatter.format(toDate.time, "dd MMMM yyyy")

        }
        val year = fromDate.get(Calendar.YEAR)
        val month = fromDate.get(Calendar.MONTH)
        val day = fromDate.get(Calendar.DAY_OF_MONTH)
        val datePicker = DatePickerDialog(context, callback, year, month, day)
        //Max 1 year back
        val minCalendar = Calendar.getInstance()
        // The limit keeps today's month and day and the current time, one year earlier.
        minCalendar.set(Calendar.YEAR, minCalendar.get(Calendar.YEAR) - 1)
        datePicker.datePicker.minDate = minCalendar.time.time
        //Max today
        datePicker.datePicker.maxDate = Calendar.getInstance().time.time
        datePicker.show()
    }

    /**
     * The end date may lie from fromDate up to the last day of fromDate's month. With a start on
     * day 10 of a 31-day month, days 10 to 31 can be picked.
     */
    private fun updateEndDateFilter(context: Context, tvEndDate: TextView?) {
        val callback = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->

            toDate.set(Calendar.YEAR, year)
            toDate.set(Calendar.MONTH, month)
            toDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            tvEndDate?.text = DateFormatter.format(toDate.time, "dd MMMM yyyy")

        }
        val year = toDate.get(Calendar.YEAR)
        val month = toDate.get(Calendar.MONTH)
        val day = toDate.get(Calendar.DAY_OF_MONTH)
        val datePicker = DatePickerDialog(context, callback, year, month, day)
        //Max end of the start date's month
        val maxCalendar = Calendar.getInstance()
        // Takes today's Calendar and moves its year, month and day to fromDate's month end,
        // keeping the current time of day.
        maxCalendar.set(Calendar.YEAR, fromDate.get(Calendar.YEAR))
        maxCalendar.set(Calendar.MONTH, fromDate.get(Calendar.MONTH))
        maxCalendar.set(
            Calendar.DAY_OF_MONTH,
            fromDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        )
        // fromDate's exact instant, time included, is the lower bound of the picker.
        datePicker.datePicker.minDate = fromDate.time.time
        datePicker.datePicker.maxDate = maxCalendar.time.time
        datePicker.show()
    }
}
