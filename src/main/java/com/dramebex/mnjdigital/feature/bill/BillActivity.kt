/*
 * Shows one bill passed in as JSON: its line items in a list, its id and date, and the totals
 * before and after points. From here the user can pay or cancel it. Paying opens the bill's
 * transaction link in WebViewActivity, and this screen closes only when that page returns
 * RESULT_OK. Cancelling first asks for confirmation, then runs CancelCustomerBillCall off the main
 * thread and closes on success or shows a snackbar on failure.
 */
package com.dramebex.mnjdigital.feature.bill

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.core.kt.DateFormatter
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.Bill
import com.dramebex.mnjdigital.datasources.remote.call.CancelCustomerBillCall
import com.dramebex.mnjdigital.feature.confirm_order.ConfirmOrderActivity
import com.dramebex.mnjdigital.feature.webview.WebViewActivity

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_bill.*

import java.util.Date

class BillActivity : BaseViewActivity() {
    override val layoutResId: Int
        get() = R.layout.activity_bill

    companion object {
        const val BILL_JSON = "BILL_JSON"
    }

    /**
     * Set in contentViewCreated before any click listener is attached, so the pay and cancel
     * handlers can rely on it.
     */
    lateinit var bill: Bill

    override fun contentViewCreated() {
        setupToolbar()

        // The caller must put the bill as a JSON string under BILL_JSON.
        val billJson = intent.getStringExtra(BILL_JSON)
        bill = Gson().fromJson(billJson, Bill::class.java)

        billRecyclerView.adapter = BillDetailAdapter(bill.items)
        billRecyclerView.layoutManager = LinearLayoutManager(this)

        textView24.text = bill.id
        // A bill without a date shows today's date instead.
        textView25.text = DateFormatter.format(bill.getDate() ?: Date(), "dd MMMM yyyy")
        // The amount still due is the bill value minus the points applied. For example, a value of
        // 100000 with 20000 in points gives 80000, the same figure shown below as the remaining
        // bill.
        button3.text = "Lanjut Pembayaran - ${NumberFormatter.formatRupiah(bill.value - bill.pointsValue)}"
        label_total_tagihan.text = NumberFormatter.formatRupiah(bill.value)
        label_point_used.text = "- ${NumberFormatter.formatRupiah(bill.pointsValue)}"
        label_sisa_tagihan.text = NumberFormatter.formatRupiah(bill.value - bill.pointsValue)

        button3.setOnClickListener {
            // The request code links the payment page's result back to onActivityResult.
            startActivityForResult(Intent(this, WebViewActivity::class.java).apply {
                putExtra("OPEN_URL", bill.transactionLink)
            }, ConfirmOrderActivity.TRANSACTION_LINK_REQUEST)
        }

        button4.setOnClickListener {
            showCancelPaymentDialog()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, and any result other than RESULT_OK, leave the bill on screen so
        // the user can pay again.
        if (requestCode == ConfirmOrderActivity.TRANSACTION_LINK_REQUEST) {
            if (resultCode == RESULT_OK) {
                finish()
            }
        }
    }

    private fun showCancelPaymentDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle("Batalkan Pembayaran Tagihan")
            .setMessage("Apakah Anda yakin hendak membatalkan pembayaran tagihan?")
            .setPositiveButton("Ya") { _, _ ->
                cancelBill()
            }
            .setNegativeButton("Tidak", null)
            .show()
    }

    private fun cancelBill() {
        // The call runs on the io scheduler and only its completion matters: ignoreElement drops
        // the returned value, and both success and error are handled on the main thread.
        Single.fromCallable(CancelCustomerBillCall(bill))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .ignoreElement()
            .subscribe({
                billCanceled()
            }) {
                failedToCancelBill(it)
            }
    }

    private fun billCanceled() {
        finish()
    }

    private fun failedToCancelBill(reason: Throwable) {
        // Falls back to a fixed message when the error has no localized text.
        showSnackbarAlert(reason.localizedMessage ?: "Gagal membatalkan pembayaran tagihan")
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar)
        val title = toolbar.findViewById<TextView>(R.id.title)
        val back = toolbar.findViewById<View>(R.id.back)

        title.text = "Tagihan"
        back.setOnClickListener { onBackPressed() }
    }
}
