/*
 * Shows a list of invoices passed in as JSON, lets the user edit how much to pay on each, and
 * submits them in one pay request, with an option to offset part of the total with customer
 * points. onCreate builds the list, the submit button and a points fetch. After each amount edit,
 * the adapter calls back into onItemPaymentAmountAfterTextChanged, which revalidates the amounts,
 * recomputes the total and refreshes the point figures once points are known. The pointsUsed field
 * is the shared state: the checkbox and the edits write it, and createPayBillRequest reads it.
 * PayCustomerBillCall runs on an IO thread, then either a web view opens for a transaction link or
 * a received screen is shown, and any activity result that comes back closes this screen with that
 * result.
 */
package com.dramebex.mnjdigital.feature.payment_detail

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dramebex.core.kt.BaseActivity
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.PointDetail
import com.dramebex.mnjdigital.core.entity.remote.request.PayBillRequest
import com.dramebex.mnjdigital.core.entity.remote.response.InvoiceData
import com.dramebex.mnjdigital.databinding.ActivityPaymentDetailBinding
import com.dramebex.mnjdigital.datasources.remote.call.PayCustomerBillCall
import com.dramebex.mnjdigital.feature.confirm_order.ConfirmOrderActivity
import com.dramebex.mnjdigital.feature.payment.PaymentActivity
import com.dramebex.mnjdigital.feature.point.PointPresenter
import com.dramebex.mnjdigital.feature.webview.WebViewActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PaymentDetailActivity : BaseActivity(), PaymentDetailAdapter.Callback {

    private lateinit var adapter: PaymentDetailAdapter
    private lateinit var dataBinding: ActivityPaymentDetailBinding
    private lateinit var pointPresenter: PointPresenter
    /**
     * Number of points to spend on this payment: 0 while the checkbox is unchecked, otherwise
     * recomputed from maxPointToBeUsed on each check and each amount edit, and sent as usePoints
     * in the pay request.
     */
    private var pointsUsed: Int = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dataBinding = ActivityPaymentDetailBinding.inflate(LayoutInflater.from(this))
        setContentView(dataBinding.root)

        initBackToolbar()
        // The progress bar hides the button and list only briefly, because setupRVPaymentDetail
        // parses on the main thread and calls dismissProgressBar before returning.
        showProgressBar()
        // The adapter must exist before reloadPaymentDetailList and displayTotalPaymentAmount run,
        // since both read it.
        setupRVPaymentDetail()
        reloadPaymentDetailList()
        setupSubmitButton()
        // pointPresenter is lateinit and assigned here, so this must run before any amount edit
        // reaches onItemPaymentAmountAfterTextChanged.
        setupPointsInformation()
        displayTotalPaymentAmount()
        setupPointInformationDialog()
    }

    private fun setupPointInformationDialog() {
        dataBinding.layoutBottomPaymentDetail.buttonInfoPointUsePayment.setOnClickListener {

            val message = getString(R.string.point_information_message_dialog)
            showInformationDialog(message)
        }
    }

    private fun initBackToolbar() {
        dataBinding.incToolbarBack.ryToolbarBack.setOnClickListener {
            finish()
        }
        dataBinding.incToolbarBack.tvToolbarTitle.text = "Detail Pembayaran"
    }

    private fun setupPointsInformation() {
        pointPresenter = PointPresenter()
        // Throws if there is no logged-in user or the user has no customer number.
        val customerId = LoginControllerImpl.instance.user()!!.customer_no!!
        // The success handler takes no value; pointsInformationReceived reads the fetched points
        // back from pointPresenter.customerPoints.
        pointPresenter.callFetchCustomerPoints(customerId)
            .subscribe(
                { pointsInformationReceived() },
                { error ->
                    showToast(
                        error.localizedMessage ?: "Failed to receive points information"
                    )
                }
            )
    }

    private fun setupRVPaymentDetail() {
        dataBinding.rvPaymentDetailList.layoutManager = LinearLayoutManager(this)
        // The invoices arrive as a JSON string under "invoices_string". Each InvoiceData becomes a
        // bill request item, and these items are both what the adapter edits and what the pay
        // request sends.
        val json = intent.getStringExtra("invoices_string")
        val typeToken = object : TypeToken<List<InvoiceData>>() {}.type
        val invoiceDataList = Gson().fromJson<List<InvoiceData>>(json, typeToken)
        val items = invoiceDataList.map { it.createBillRequest() }

        adapter = PaymentDetailAdapter(items, this)
        dataBinding.rvPaymentDetailList.adapter = adapter
        dismissProgressBar()
    }

    private fun isValidToProcessPayment(): Boolean {
        // Every item needs a strictly positive amount; an empty list passes because all() is true
        // on no elements.
        return adapter.items.all { it.userPaymentValue > 0.0 }
    }

    private fun reloadPaymentDetailList() {
        dataBinding.rvPaymentDetailList.adapter?.notifyDataSetChanged()
    }

    private fun showProgressBar() {
        dataBinding.progressBar4.visibility = View.VISIBLE
        dataBinding.button.visibility = View.GONE
        dataBinding.rvPaymentDetailList.visibility = View.GONE
    }

    private fun dismissProgressBar() {
        dataBinding.progressBar4.visibility = View.GONE
        dataBinding.button.visibility = View.VISIBLE
        dataBinding.rvPaymentDetailList.visibility = View.VISIBLE
    }

    private fun setupSubmitButton() {
        dataBinding.button.setOnClickListener {
            if (paymentAmountValid()) {
                confirmPayment()
            } else {
                showSnackbarAlert("Nominal invoice yang akan dibayarkan tidak valid")
            }
        }
    }

    private fun pointsInformationReceived() {
        val customerPoints = pointPresenter.customerPoints
        // The points row stays hidden unless points were fetched and showCheckBoxUsePoints finds a
        // positive balance.
        dataBinding.layoutBottomPaymentDetail.paymentPoint.visibility = View.GONE
        customerPoints?.let {
            showCheckBoxUsePoints(it)
        }
    }

    private fun setupPaymentUsingPoints() {
        pointsUsedInformationView().forEach { it.visibility = View.VISIBLE }
        // Always takes the full allowed amount; the user cannot choose a partial number of points.
        pointsUsed = maxPointToBeUsed()

        displayPointsInformation()
    }

    private fun displayPointsInformation() {
        // The leading minus marks the rupiah value of the points as a deduction from the total.
        dataBinding.layoutBottomPaymentDetail.textView290.text =
            "- ${NumberFormatter.formatRupiah(maxPointInRupiahToBeUsed())}"

        dataBinding.layoutBottomPaymentDetail.textView291.text =
            NumberFormatter.formatRupiah(calculatePaymentValue() - maxPointInRupiahToBeUsed())
    }

    private fun setupPaymentWithoutPoints() {
        pointsUsedInformationView().forEach { it.visibility = View.GONE }
        pointsUsed = 0
    }

    private fun pointsUsedInformationView(): List<View> = with(dataBinding.layoutBottomPaymentDetail) {
        listOf(
            textView280,
            textView281,
            textView290,
            textView291
        )
    }

    private fun showCheckBoxUsePoints(pointInformation: PointDetail) {
        // With zero points the checkbox never gets a listener, so pointsUsed can only become
        // nonzero through this branch.
        if (pointInformation.points > 0) {
            dataBinding.layoutBottomPaymentDetail.paymentPoint.visibility = View.VISIBLE

            displayPointCheckboxText()

            dataBinding.layoutBottomPaymentDetail.checkboxUsePoints.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    setupPaymentUsingPoints()
                } else {
                    setupPaymentWithoutPoints()
                }
            }
        }
    }

    private fun displayPointCheckboxText() {
        dataBinding.layoutBottomPaymentDetail.checkboxUsePoints.text =
            "Gunakan point sebesar ${NumberFormatter.formatRupiah(maxPointInRupiahToBeUsed())} pada transaksi ini."
    }

    /**
     * The rupiah amount is capped at pointsToRupiah, then multiplied by the ratio. For example,
     * with ratio 10 and pointsToRupiah 5000, a 3000.0 total gives 30000 points and an 8000.0 total
     * gives 50000. toInt truncates any fractional rupiah. Returns 0 before points are fetched.
     */
    private fun maxPointToBeUsed(): Int = pointPresenter.customerPoints?.let { pointDetail ->
        val pointConvert = pointDetail.pointsToRupiah
        val pointsPerRupiahRatio = pointDetail.pointsPerRupiahRatio()
        val paymentValue = calculatePaymentValue()

        when {
            paymentValue >= pointConvert -> pointsPerRupiahRatio * pointConvert
            else -> pointsPerRupiahRatio * paymentValue.toInt()
        }
    } ?: 0

    private fun maxPointInRupiahToBeUsed(): Int = pointPresenter.customerPoints?.let { pointDetail ->
        val pointsPerRupiahRatio = pointDetail.pointsPerRupiahRatio()

        if (pointsPerRupiahRatio == 0) {
            // return 0 point to avoid ArithmeticException
            0
        } else {
            // maxPointToBeUsed is always a multiple of the ratio, so this division is exact: 30000
            // / 10 gives 3000, which is the smaller of the truncated total and pointsToRupiah.
            maxPointToBeUsed() / pointsPerRupiahRatio
        }
    } ?: 0

    private fun confirmPayment() {
        // payment runs only when the user picks "Ya"; "Tidak" just closes the dialog.
        MaterialAlertDialogBuilder(this)
            .setTitle("Konfirmasi Pembayaran")
            .setMessage("Apakah Anda yakin ingin melakukan pembayaran ini?")
            .setPositiveButton("Ya") { _, _ -> payment() }
            .setNegativeButton("Tidak", null)
            .show()
    }

    private fun payment() {
        // Hiding the button while the request is in flight prevents a second submit.
        showProgressBar()
        val paymentRequest = createPayBillRequest()
        // PayCustomerBillCall is used as a Callable, so the request runs on an IO thread and both
        // handlers run on the main thread.
        Single.fromCallable(PayCustomerBillCall(paymentRequest))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    dismissProgressBar()
                    // outputSchema is typed as PayBillRequest and carries the transactionLink; if
                    // it is null, the !! throws inside this handler.
                    transactionSuccess(response.outputSchema!!)
                },
                { error ->
                    dismissProgressBar()
                    showSnackbarAlert(error.localizedMessage ?: "Customer bill gagal dibayar")
                }
            )
    }

    private fun transactionSuccess(response: PayBillRequest) {
        if (response.transactionLink != null) {
            // Open WebView to receive payment
            val intent = Intent(this, WebViewActivity::class.java)
            intent.putExtra("OPEN_URL", response.transactionLink)
            // This screen stays open; the web view's result arrives in onActivityResult, which
            // passes it on and finishes.
            startActivityForResult(intent, ConfirmOrderActivity.TRANSACTION_LINK_REQUEST)
        } else {
            // No transaction link: show the payment received screen
            val paymentIntent = Intent(this, PaymentActivity::class.java)
            paymentIntent.putExtra("show_countdown", false)
            paymentIntent.putExtra("override_message", "Pembayaran Anda telah kami terima.")
            startActivity(paymentIntent)

            // RESULT_OK is set before finish so the caller sees success once the received screen
            // has been started.
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun createPayBillRequest(): PayBillRequest {
        val loginResponse = LoginControllerImpl.instance.user()!!
        // The date is formatted as an eight-digit year-month-day string in the device locale.
        val androidSdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val currentDate = androidSdf.format(Date())

        val items = adapter.items
        // This is the gross total before any point deduction; the points go separately as
        // usePoints.
        val paymentValue = calculatePaymentValue()
        val usePoints = pointsUsed

        return PayBillRequest(loginResponse.username!!, loginResponse.customer_no!!, currentDate, paymentValue, usePoints, items)
    }

    /**
     * Sums the user-entered amounts of all items; an empty list gives 0.0.
     */
    private fun calculatePaymentValue(): Double = adapter.items.sumOf { it.userPaymentValue }

    /**
     * Any returned activity, including the WebView started with TRANSACTION_LINK_REQUEST, closes
     * this screen and hands its result and data straight to the caller.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        setResult(resultCode, data)
        finish()
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onItemPaymentAmountAfterTextChanged(editText: Editable?) {
        // The adapter calls this after each amount edit, so the button tracks validity as the user
        // types.
        dataBinding.button.isEnabled = paymentAmountValid()
        displayTotalPaymentAmount()

        pointPresenter.customerPoints?.also {
            if (dataBinding.layoutBottomPaymentDetail.checkboxUsePoints.isChecked) {
                // Recomputed only while the box is checked, so pointsUsed stays 0 when unchecked.
                // The texts refresh either way, but their views are hidden while unchecked.
                pointsUsed = maxPointToBeUsed()
            }
            displayPointCheckboxText()
            displayPointsInformation()
        }
    }

    private fun displayTotalPaymentAmount() {
        // Shows the gross total without the point deduction, which textView291 shows separately.
        dataBinding.layoutBottomPaymentDetail.textView29.text = "Rp ${NumberFormatter.standardGrouping(calculatePaymentValue())}"
    }

    private fun paymentAmountValid(): Boolean {
        // Each item must pass its own isValid check and also hold a positive amount.
        return adapter.items.all { it.isValid() } && isValidToProcessPayment()
    }
}
