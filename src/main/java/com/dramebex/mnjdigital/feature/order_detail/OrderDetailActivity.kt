/*
 * Shows one sales order's details and offers the follow-up actions its status allows. On creation
 * the screen shows a spinner and fetches the order off the main thread, using the "so_id" extra
 * and the logged-in username. The result fills the labels, the product and discount lists, the
 * totals, the delivery address and NPWP, and the loyalty-point rows. The visible buttons depend on
 * the "so_status" extra and the payment method. Cancelling asks for confirmation, calls the cancel
 * endpoint and then leaves the screen. The `salesOrder` field is set only after a successful
 * fetch, so anything that reads it must run after that.
 */
package com.dramebex.mnjdigital.feature.order_detail

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.SalesOrder
import com.dramebex.mnjdigital.core.entity.remote.request.CancelSalesOrderRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.SalesOrderResponse
import com.dramebex.mnjdigital.datasources.DataSources
import com.dramebex.mnjdigital.feature.confirm_order.ConfirmOrderActivity
import com.dramebex.mnjdigital.feature.webview.WebViewActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale

class OrderDetailActivity : BaseViewActivity() {

    override val layoutResId = R.layout.activity_order_detail

    // fetched using the "so_id" intent extra
    private lateinit var salesOrder: SalesOrder
    /**
     * Link for continuing payment, taken from the fetched order and passed as "OPEN_URL" to the
     * web view. It stays null until the fetch succeeds and may still be null afterwards.
     */
    private var transactionLink: String? = null

    // Labels
    private lateinit var soStatusLabel: TextView
    private lateinit var soIdLabel: TextView
    private lateinit var soDateLabel: TextView

    /**
     * References are bound before the request starts because the success handler writes to the
     * labels. The progress state hides the content until one of the two handlers calls
     * `hideProgress`. The `!!` on the user, username, extras and "so_id" throws if any of them is
     * missing.
     */
    override fun contentViewCreated() {
        setupReferences()
        setupToolbar()
        showProgress()

        Single.fromCallable(
            DataSources.fetchSalesOrder(
                username = LoginControllerImpl.instance.user()!!.username!!,
                salesOrderStatus = null,
                id = intent.extras!!.getString("so_id")!!
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    fetchSalesOrderSucceed(it)
                },
                {
                    fetchSalesOrderFailed(it)
                }
            )
    }

    /**
     * Binds the three labels that the status and date logic read. `setupActionButton` later
     * compares the status label's text.
     */
    private fun setupReferences() {
        soStatusLabel = findViewById(R.id.textView19)
        soIdLabel = findViewById(R.id.textView24)
        soDateLabel = findViewById(R.id.textView25)
    }

    /**
     * Uses only the first order in the response. A null schema, null data or null date throws, and
     * `first()` throws on an empty list. The status shown comes from the "so_status" extra, not
     * from the fetched order, and it must be present.
     */
    private fun fetchSalesOrderSucceed(response: BaseResponse<DataResponse<SalesOrderResponse>>) {
        hideProgress()
        val data = response.outputSchema!!.data!!.first()
        salesOrder = data
        transactionLink = data.transactionLink
        val soStatus = intent.extras!!.getString("so_status")!!

        soIdLabel.text = data.id
        soStatusLabel.text = soStatus
        soDateLabel.text = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(data.date!!)

        findViewById<RecyclerView>(R.id.order_detail_product).apply {
            adapter = OrderDetailProductAdapter(data.orderDetail ?: emptyList())
            layoutManager = LinearLayoutManager(this@OrderDetailActivity)
        }

        // The lookup is nullable, so if the layout has no such list, no adapter or layout manager
        // is set. Each of the five discount rows is shown separately here. Their sum goes in the
        // total label below.
        findViewById<RecyclerView?>(R.id.rincian_diskon_payment)?.adapter = OrderDetailPaymentAdapter(
            listOf(
                "Diskon CD" to data.cdValue,
                "Diskon ED" to data.edValue,
                "Diskon TD" to data.tdValue,
                "Diskon SD 1" to data.sd1Value,
                "Diskon SD 2" to data.sd2Value
            )
        )
        findViewById<RecyclerView?>(R.id.rincian_diskon_payment)?.layoutManager = LinearLayoutManager(this@OrderDetailActivity)

        // set total discount
        val totalDiscount = totalDiscount(salesOrder)
        findViewById<TextView>(R.id.labelTotalDiscount0).text = NumberFormatter.formatRupiah(totalDiscount)

        // The discount is passed as a negative number so the row reads as a deduction from the
        // gross amount.
        findViewById<RecyclerView?>(R.id.order_detail_payment)?.adapter = OrderDetailPaymentAdapter(
            arrayListOf(
                "Jumlah Item" to data.grossValue,
                "Diskon" to -totalDiscount,
                "PPN 11%" to data.ppnValue
            )
        )
        findViewById<RecyclerView?>(R.id.order_detail_payment)?.layoutManager = LinearLayoutManager(this@OrderDetailActivity)

        // set total payment
        findViewById<TextView?>(R.id.textView29)?.text = NumberFormatter.formatRupiah(
            orderValue(salesOrder)
        )

        // Line numbers are used below to pick the matching address and NPWP from the logged-in
        // customer's data.
        val addressLine = data.addressLineNumber
        val npwpLine = data.npwpLineNumber

        // set initial data
        findViewById<TextView?>(R.id.tvNameCustomer)?.text = LoginControllerImpl.instance.defaultAddress?.name
        // The default address is shown first. A null default prints the literal "null" parts of
        // the template.
        findViewById<TextView?>(R.id.tvAddress)?.text = "${LoginControllerImpl.instance.defaultAddress?.street} ${LoginControllerImpl.instance.defaultAddress?.city} ${LoginControllerImpl.instance.defaultAddress?.zipCode}"
        findViewById<TextView?>(R.id.tvNpwp)?.text = "NPWP : ${LoginControllerImpl.instance.defaultNPWP?.npwpNo}"

        // set new data by addressLineNo
        LoginControllerImpl.instance.user()?.customerData?.customerAddress?.forEach {
            if (it?.addressLineNo == addressLine) {
                findViewById<TextView>(R.id.tvNameCustomer).text = it.name
                findViewById<TextView>(R.id.tvAddress).text = "${it.street} ${it.city} ${it.zipCode}"
            }
        }

        // set new data by npwpLineNo
        LoginControllerImpl.instance.user()?.customerData?.customerNpwp?.forEach {
            if (it?.npwpLineNo == npwpLine) {
                findViewById<TextView>(R.id.tvNpwp).text = "NPWP : ${it.npwpNo}"
            }
        }

        setupActionButton()

        // display loyalty points info
        setupDisplayPoint(salesOrder)
    }

    /**
     * The content is shown again even though it is empty. A fallback message is used when the
     * error has no localized message.
     */
    private fun fetchSalesOrderFailed(reason: Throwable) {
        hideProgress()
        showToast(reason.localizedMessage ?: "Failed to fetch Sales Order")
    }

    /**
     * Adds all five discount values. For example, CD 5000, ED 2000, TD 1000, SD1 1500 and SD2 500
     * give 10000.
     */
    private fun totalDiscount(salesOrder: SalesOrder) =
        salesOrder.cdValue + salesOrder.edValue + salesOrder.tdValue + salesOrder.sd1Value + salesOrder.sd2Value

    /**
     * Subtracts the discounts from the gross value and adds VAT. For example, gross 100000,
     * discounts 10000 and PPN 9900 give 99900.
     */
    private fun orderValue(salesOrder: SalesOrder) =
        salesOrder.grossValue - totalDiscount(salesOrder) + salesOrder.ppnValue

    /**
     * The four point views are hidden first, so they stay hidden when `pointUsed` is zero or
     * negative. With `pointUsed` 5000 and an order value of 99900, the rows show "- 5000" and a
     * remainder of 94900, both formatted as rupiah.
     */
    private fun setupDisplayPoint(salesOrder: SalesOrder) {
        orderPointViews().forEach {
            it.visibility = View.GONE
        }

        if (salesOrder.pointUsed > 0) {

            findViewById<TextView>(R.id.textView290).text =
                "- ${NumberFormatter.formatRupiah(salesOrder.pointUsed)}"

            findViewById<TextView>(R.id.textView291).text =
                NumberFormatter.formatRupiah(
                    amount = orderValue(salesOrder) - salesOrder.pointUsed
                )

            orderPointViews().forEach {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Looks the four views up again on every call. The same list is used for hiding and for
     * showing them.
     */
    private fun orderPointViews(): List<View> {
        return listOf(
            findViewById<TextView>(R.id.textView280),
            findViewById<TextView>(R.id.textView290),
            findViewById<TextView>(R.id.textView281),
            findViewById<TextView>(R.id.textView291)
        )
    }

    /**
     * The subtitle view acts as the back control, not as text.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar)
        val toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        val toolbarSubtitle = toolbar.findViewById<View>(R.id.toolbar_subtitle)

        toolbarTitle.text = getString(R.string.order_detail)
        toolbarSubtitle.setOnClickListener {
            onBackPressed()
        }
    }

    private fun showProgress() {
        findViewById<ProgressBar?>(R.id.progressBar)?.visibility = View.VISIBLE
        findViewById<NestedScrollView?>(R.id.nestedScrollView)?.visibility = View.GONE
    }

    private fun hideProgress() {
        findViewById<ProgressBar?>(R.id.progressBar)?.visibility = View.GONE
        findViewById<NestedScrollView?>(R.id.nestedScrollView)?.visibility = View.VISIBLE
    }

    /**
     * Decides the buttons from the exact text of the status label, which came from the "so_status"
     * extra, and from the payment method. Each branch shows its buttons, hides the others and sets
     * the click listeners. Waiting-for-payment CBD orders get cancel and continue-payment.
     * In-process non-CBD orders get cancel only. Every other case gets just the back button.
     */
    private fun setupActionButton() {
        // Menunggu Pembayaran + CBD, show "Batalkan Pesanan" & "Lanjutkan Pembayaran"
        if (soStatusLabel.text == "Menunggu Pembayaran" && salesOrder.paymentMethod == "CBD") {
            showButtonCancelOrder()
            findViewById<Button>(R.id.button5).setOnClickListener {
                confirmCancelOrder()
            }


            showButtonContinuePayment()
            findViewById<Button>(R.id.button4).setOnClickListener {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("OPEN_URL", transactionLink)
                // Opens the transaction link in the web view. The result comes back under the
                // request code defined by ConfirmOrderActivity.
                startActivityForResult(intent, ConfirmOrderActivity.TRANSACTION_LINK_REQUEST)
            }
            hideButtonBack()
        }
        // Sedang Diproses + Non CBD, show "Batalkan Pesanan"
        else if (soStatusLabel.text == "Sedang Diproses" && salesOrder.paymentMethod != "CBD") {
            showButtonCancelOrder()
            findViewById<Button>(R.id.button5).setOnClickListener {
                confirmCancelOrder()
            }
            hideButtonBack()
            hideButtonContinuePayment()
        }
        // Menunggu Pembayaran + CBD + ada Transaction Link, show "Lanjutkan Pembayaran"
        else if (soStatusLabel.text == "Menunggu Pembayaran" && salesOrder.paymentMethod == "CBD" && transactionLink != null) {
            showButtonContinuePayment()
            findViewById<Button>(R.id.button4).setOnClickListener {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("OPEN_URL", transactionLink)
                startActivityForResult(intent, ConfirmOrderActivity.TRANSACTION_LINK_REQUEST)
            }
            hideButtonCancelOrder()

            hideButtonBack()
        }
        // other
        else {
            showButtonBack()
            findViewById<Button>(R.id.button3).setOnClickListener {
                onBackPressed()
            }

            hideButtonCancelOrder()
            hideButtonContinuePayment()
        }
    }

    private fun showButtonCancelOrder() {
        findViewById<Button>(R.id.button5).visibility = View.VISIBLE
    }

    private fun showButtonBack() {
        findViewById<Button>(R.id.button3).visibility = View.VISIBLE
    }

    private fun showButtonContinuePayment() {
        findViewById<Button>(R.id.button4).visibility = View.VISIBLE
    }

    private fun hideButtonCancelOrder() {
        findViewById<Button>(R.id.button5).visibility = View.GONE
    }

    private fun hideButtonBack() {
        findViewById<Button>(R.id.button3).visibility = View.GONE
    }

    private fun hideButtonContinuePayment() {
        findViewById<Button>(R.id.button4).visibility = View.GONE
    }

    /**
     * Cancelling happens only after the positive button is pressed. The negative button has no
     * listener, so it only dismisses the dialog.
     */
    private fun confirmCancelOrder() {
        MaterialAlertDialogBuilder(this)
            .setTitle("Batalkan Pesanan")
            .setMessage("Apakah Anda yakin hendak membatalkan pesanan ini?")
            .setPositiveButton("Batalkan") { _, _ ->
                proceedCancelOrder()
            }
            .setNegativeButton("Tidak", null)
            .show()
    }

    /**
     * Returns without a request or any message if there is no user, username or `customer_no`. The
     * order is identified by the transaction number of the fetched order.
     */
    private fun proceedCancelOrder() {
        val customerNo = LoginControllerImpl.instance.user()?.username ?: return
        val customerId = LoginControllerImpl.instance.user()?.customer_no ?: return

        Single.fromCallable(
            DataSources.cancelSalesOrder(
                request = CancelSalesOrderRequest(
                    username = customerNo,
                    customerNumber = customerId,
                    transactionNumber = salesOrder.transactionNumber
                )
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    orderCanceled()
                },
                {
                    // Any failure of the cancel call shows the same fixed message, and the screen
                    // stays as it was.
                    showSnackbarAlert("Gagal membatalkan transaksi")
                }
            )
    }

    /**
     * The displayed order is not refreshed. Pressing OK navigates back from this screen.
     */
    private fun orderCanceled() {
        MaterialAlertDialogBuilder(this)
            .setTitle("Pesanan berhasil dibatalkan")
            .setPositiveButton("OK") { _, _ ->
                onBackPressed()
            }
            .show()
    }

}
