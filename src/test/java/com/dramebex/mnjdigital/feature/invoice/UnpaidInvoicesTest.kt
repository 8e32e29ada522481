/*
 * Covers paying unpaid invoices from the Transaction tab as budi01. unpaid opens the invoices view
 * and waits for both list requests and two rows. Taps then lead to PaymentDetailActivity and its
 * confirmation dialog, and from there to WebViewActivity or PaymentActivity, each built from the
 * intent the previous screen started. The amounts come from two invoices: 500000 on INV-0001 and
 * 150000 still open on INV-0002, 650000 in all. The server object's store is read afterwards for
 * bills, invoice payments and points, and its finish URL is called over HTTP to settle a bill.
 */
package com.dramebex.mnjdigital.feature.invoice

import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.child
import com.dramebex.mnjdigital.dashboardTab
import com.dramebex.mnjdigital.feature.invoice_detail.InvoiceDetailActivity
import com.dramebex.mnjdigital.feature.navigation.NavigationActivity
import com.dramebex.mnjdigital.feature.payment.PaymentActivity
import com.dramebex.mnjdigital.feature.payment_detail.PaymentDetailActivity
import com.dramebex.mnjdigital.feature.transaction.TransactionFragment
import com.dramebex.mnjdigital.feature.webview.WebViewActivity
import com.dramebex.mnjdigital.row
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class UnpaidInvoicesTest {

    private val server = StandIn.fresh()

    /** The unpaid invoices of a signed-in customer, listed on the Transaction tab. */
    private fun unpaid(): Pair<NavigationActivity, InvoiceFragment> {
        // Counts customer-bill requests in the log; the count taken before opening is the baseline
        // for the wait.
        fun asked() = server.requests.count { it.startsWith("GET bill/get-customer-bill?") }
        val before = asked()
        val (activity, transaction) = dashboardTab<TransactionFragment>(R.id.navigation1)
        transaction.requireView().findViewById<View>(R.id.buttonTabRight).performClick()
        val invoices = transaction.child<InvoiceFragment>()
        val list = invoices.requireView().findViewById<RecyclerView>(R.id.invoiceRecyclerView)
        // The list is asked for when shown and again when resumed; the second answer builds it anew.
        StandIn.waitUntil { asked() == before + 2 && list.adapter?.itemCount == 2 }
        // The sleep and the empty wait let any last update finish before rows are tapped.
        Thread.sleep(200)
        StandIn.waitUntil { true }
        return activity to invoices
    }

    @Test
    fun selectedInvoicesArePaidWithValidAmounts() {
        val (activity, invoices) = unpaid()
        val list = invoices.requireView().findViewById<RecyclerView>(R.id.invoiceRecyclerView)
        // 650000 is the 500000 of INV-0001 plus the 150000 left on INV-0002.
        assertEquals("Rp 650.000", invoices.requireView().findViewById<TextView>(R.id.textView17).text.toString())
        assertEquals("Pagu Kredit : Rp 9.350.000", invoices.requireView().findViewById<TextView>(R.id.textView18).text.toString())

        // Row 0 is INV-0001 and row 1 is INV-0002.
        list.row(0).findViewById<CheckBox>(R.id.invoiceCheckbox).performClick()
        // With both invoices: a row shown again for the other invoice types into that one alone.
        list.row(1).findViewById<CheckBox>(R.id.invoiceCheckbox).performClick()
        invoices.requireView().findViewById<View>(R.id.button).performClick()
        val both = Robolectric.buildActivity(PaymentDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val rows = both.findViewById<RecyclerView>(R.id.rvPaymentDetailList)
        // Builds one holder and binds it to row 0 and then to row 1, as happens to a recycled row.
        val reused = rows.adapter!!.createViewHolder(rows, rows.adapter!!.getItemViewType(0))
        rows.adapter!!.bindViewHolder(reused, 0)
        rows.adapter!!.bindViewHolder(reused, 1)
        // The edit must reach only the invoice bound last: 500000 for INV-0001 plus 1000 gives Rp
        // 501.000. An edit that also reached INV-0001 would not give this total.
        reused.itemView.findViewById<EditText>(R.id.etPaymentAmount).setText("1000")
        assertEquals("Rp 501.000", both.findViewById<TextView>(R.id.textView29).text.toString())
        // Unchecking INV-0002 leaves INV-0001 as the only selection.
        list.row(1).findViewById<CheckBox>(R.id.invoiceCheckbox).performClick()

        invoices.requireView().findViewById<View>(R.id.button).performClick()
        val payIntent = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentDetailActivity::class.java.name, payIntent.component!!.className)
        val pay = Robolectric.buildActivity(PaymentDetailActivity::class.java, payIntent).setup().get()
        // Drops anything started while the screen was built, so the started activities read below
        // come from the pay taps.
        shadowOf(pay).clearNextStartedActivities()
        val amount = pay.findViewById<RecyclerView>(R.id.rvPaymentDetailList).row(0).findViewById<EditText>(R.id.etPaymentAmount)
        // The amount starts at the invoice's full 500000.
        assertEquals("500000", amount.text.toString())

        // 600000 is more than the 500000 due and 0 pays nothing. Both are refused with the same
        // message.
        for (wrong in listOf("600000", "0")) {
            amount.setText(wrong)
            pay.findViewById<View>(R.id.button).performClick()
            StandIn.waitUntil { "Nominal invoice yang akan dibayarkan tidak valid" in StandIn.texts(pay.window.decorView) }
        }
        // Typing alone sets the field's error, before any tap.
        assertEquals("Jumlah yang Anda masukkan melebihi tagihan", amount.also { it.setText("600000") }.error.toString())

        amount.setText("200000")
        pay.findViewById<View>(R.id.button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIn.waitUntil { shadowOf(pay).peekNextStartedActivityForResult() != null }
        val web = shadowOf(pay).nextStartedActivityForResult.intent
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        val bill = server.store.bills.last()
        assertEquals(200000.0, bill["bill_value"].asDouble, 0.001)

        // Paying on the stand-in's page settles the invoice's share.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "mnj-digital/payment/finish?ref=${bill["bill_id"].asString}&status=success").build()).execute().close()
        assertEquals("PAID", bill["bill_status"].asString)
        assertTrue(server.store.invoices.first { it["invoice_number"].asString == "INV-0001" }["payments"].asJsonArray.size() == 1)

        // A payment app's link that no app on the device takes leaves the payment page open.
        shadowOf(pay.application).checkActivities(true)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, web).setup().get()
        val webView = page.findViewById<WebView>(R.id.mainWebView)
        val toApp = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("gojek://gopay/pay")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client handles the URL itself, returning true, and the payment page stays open.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, toApp))
        assertFalse(page.isFinishing)
    }

    @Test
    fun anInvoiceDetailShowsWhatRemainsAndIsPaidWithPoints() {
        val (activity, invoices) = unpaid()
        // The detail button on row 1 opens INV-0002.
        invoices.requireView().findViewById<RecyclerView>(R.id.invoiceRecyclerView).row(1).findViewById<View>(R.id.seeDetailButton).performClick()
        val detail = Robolectric.buildActivity(InvoiceDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("INV-0002", detail.findViewById<TextView>(R.id.textView24).text.toString())
        // Rp 150.000 is what remains after the Rp 100.000 already paid, which the history card
        // lists.
        assertEquals("Rp 150.000", detail.findViewById<TextView>(R.id.textView29).text.toString())
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.layout_jatuh_tempo).visibility) // due 15 December 2024
        StandIn.waitUntil { detail.findViewById<View>(R.id.card_view_paid_invoice_history).visibility == View.VISIBLE }
        assertTrue("Rp 100.000" in StandIn.texts(detail.findViewById(R.id.invoice_history)))

        detail.findViewById<View>(R.id.buttonPayment).performClick()
        // The payment screen is started for a result from the detail screen and carries INV-0002.
        val pay = Robolectric.buildActivity(PaymentDetailActivity::class.java, shadowOf(detail).nextStartedActivityForResult.intent).setup().get()
        val usePoints = pay.findViewById<CheckBox>(R.id.checkboxUsePoints)
        // The points option appears only once the customer's points have loaded.
        StandIn.waitUntil { pay.findViewById<View>(R.id.paymentPoint).visibility == View.VISIBLE }
        assertEquals("Gunakan point sebesar Rp 15.000 pada transaksi ini.", usePoints.text.toString())
        // Points that cover the whole amount pay it at once, with no payment page.
        pay.findViewById<RecyclerView>(R.id.rvPaymentDetailList).row(0).findViewById<EditText>(R.id.etPaymentAmount).setText("10000")
        usePoints.performClick()
        assertEquals("Rp 0", pay.findViewById<TextView>(R.id.textView291).text.toString())
        pay.findViewById<View>(R.id.button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // With nothing left to pay, the screen finishes and starts PaymentActivity instead of a
        // payment page.
        StandIn.waitUntil { pay.isFinishing }
        val paid = shadowOf(pay).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, paid.component!!.className)
        // Paid at once, so there is no time left to pay in.
        val received = Robolectric.buildActivity(PaymentActivity::class.java, paid).setup().get()
        assertEquals(View.GONE, received.findViewById<View>(R.id.countdownContent).visibility)
        assertEquals("PAID", server.store.bills.last()["bill_status"].asString)
        // 15000 points less the 10000 used leaves 5000.
        assertEquals(5000, server.store.customers["C0001"]!!["points"].asInt)
    }
}
