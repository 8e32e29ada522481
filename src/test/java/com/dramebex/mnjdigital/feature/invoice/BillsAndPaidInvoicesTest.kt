/*
 * Covers the bills and paid-invoices views of the Transaction tab for budi01.
 * billRemainderOfInvoice2 posts a bill through RemoteSource before the screen opens and returns
 * its payment link. invoices opens the tab, switches to the invoices view and waits for its
 * adapter. Rows of recycler_view_transaction_status pick the list shown: row 1 shows bills waiting
 * for payment and row 2 shows paid invoices. Taps then lead into BillActivity, WebViewActivity and
 * InvoiceDetailActivity, and the server object's store is checked afterwards.
 */
package com.dramebex.mnjdigital.feature.invoice

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.child
import com.dramebex.mnjdigital.core.entity.remote.request.BillRequest
import com.dramebex.mnjdigital.core.entity.remote.request.PayBillRequest
import com.dramebex.mnjdigital.dashboardTab
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource
import com.dramebex.mnjdigital.feature.bill.BillActivity
import com.dramebex.mnjdigital.feature.invoice_detail.InvoiceDetailActivity
import com.dramebex.mnjdigital.feature.navigation.NavigationActivity
import com.dramebex.mnjdigital.feature.transaction.TransactionFragment
import com.dramebex.mnjdigital.feature.webview.WebViewActivity
import com.dramebex.mnjdigital.row
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.util.Calendar

/**
 * The qualifiers give each test the same 360 by 760 dp screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class BillsAndPaidInvoicesTest {

    private val server = StandIn.fresh()

    /** A bill for what remains of INV-0002, as the payment screen sends it. */
    private fun billRemainderOfInvoice2(): String {
        // The payment value of 150000 equals 250000 less 100000, the part of INV-0002 still open.
        // It reappears as Rp 150.000 on the bill's pay button.
        val line = BillRequest("JL", "202411", "BDG", "TRX-00002", "INV-0002", "20241115", 250000.0, 100000.0).apply { userPaymentValue = 150000.0 }
        val request = PayBillRequest("budi01", "C0001", "20241201", 150000.0, 0, listOf(line), null)
        // The call runs synchronously, and each !! fails the test if the reply, its schema or the
        // link is missing.
        return RemoteSource.instance.payCustomerBill(request).execute().body()!!.outputSchema!!.transactionLink!!
    }

    /** The invoices view of the Transaction tab, for budi01 once [before] has run signed in. */
    private fun invoices(before: () -> Unit): Pair<NavigationActivity, InvoiceFragment> {
        // fill runs before the screen loads, so the bill already exists when the lists are first
        // fetched.
        val (activity, transaction) = dashboardTab<TransactionFragment>(R.id.navigation1, fill = before)
        transaction.requireView().findViewById<View>(R.id.buttonTabRight).performClick()
        val invoices = transaction.child<InvoiceFragment>()
        StandIn.waitUntil { invoices.requireView().findViewById<RecyclerView>(R.id.invoiceRecyclerView).adapter != null }
        return activity to invoices
    }

    /** The invoice lists shown: each chip shows its own list alone. */
    private fun InvoiceFragment.shownLists() = listOf(R.id.invoiceRecyclerView, R.id.billRecyclerView, R.id.paidInvoiceRecyclerView)
        .filter { requireView().findViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun aWaitingBillIsShownPaidOnlineOrCancelled() {
        lateinit var link: String
        val (activity, invoices) = invoices { link = billRemainderOfInvoice2() }
        invoices.requireView().findViewById<RecyclerView>(R.id.recycler_view_transaction_status).row(1).performClick()
        val bills = invoices.requireView().findViewById<RecyclerView>(R.id.billRecyclerView)
        StandIn.waitUntil { bills.visibility == View.VISIBLE && bills.adapter?.itemCount == 1 }
        assertEquals(listOf(R.id.billRecyclerView), invoices.shownLists())
        bills.row(0).performClick()

        // The bill screen is built from the intent the row tap started, so it receives the bill
        // exactly as the app passed it.
        val bill = Robolectric.buildActivity(BillActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("Lanjut Pembayaran - Rp 150.000", bill.findViewById<TextView>(R.id.button3).text.toString())
        bill.findViewById<View>(R.id.button3).performClick()
        // Paying opens the link that billRemainderOfInvoice2 returned in WebViewActivity, started
        // for a result.
        val web = shadowOf(bill).nextStartedActivityForResult.intent
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertEquals(link, web.getStringExtra("OPEN_URL"))

        // Cancelling asks for confirmation. The positive button confirms, the screen finishes, and
        // the store marks the newest bill CANCELLED.
        bill.findViewById<View>(R.id.button4).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIn.waitUntil { bill.isFinishing }
        assertEquals("CANCELLED", server.store.bills.last()["bill_status"].asString)

        // Going to Pesanan while the bills reload: their answer is let go.
        synchronized(server.store) {
            invoices.requireView().findViewById<RecyclerView>(R.id.recycler_view_transaction_status).row(1).performClick()
            invoices.requireParentFragment().requireView().findViewById<View>(R.id.buttonTabLeft).performClick()
            StandIn.waitUntil { invoices.view == null }
        }
        // The sleep and the empty wait give the late bill reply time to come back and be handled.
        // After that, the test expects no log under the CrashConfig tag.
        Thread.sleep(300)
        StandIn.waitUntil { true }
        assertTrue(ShadowLog.getLogsForTag("CrashConfig").isEmpty())
    }

    @Test
    fun aSettledInvoiceIsListedInItsDateRangeWithItsHistory() {
        val (activity, invoices) = invoices {
            // The last path segment of the link is the bill reference that the finish URL takes.
            val ref = billRemainderOfInvoice2().substringAfterLast('/')
            // Calling the finish URL with status success settles the bill before the screen first
            // loads.
            OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "mnj-digital/payment/finish?ref=$ref&status=success").build()).execute().close()
        }
        // The bill is paid, so nothing waits for payment, though invoices remain unpaid.
        invoices.requireView().findViewById<RecyclerView>(R.id.recycler_view_transaction_status).row(1).performClick()
        // With the bill paid, the list of bills waiting for payment is empty.
        StandIn.waitUntil { invoices.requireView().findViewById<View>(R.id.empty_layout).visibility == View.VISIBLE }
        invoices.requireView().findViewById<RecyclerView>(R.id.recycler_view_transaction_status).row(2).performClick()
        val paid = invoices.requireView().findViewById<RecyclerView>(R.id.paidInvoiceRecyclerView)
        // This month's settlements: INV-0002, paid off today. INV-0003 was settled in 2024.
        StandIn.waitUntil { paid.visibility == View.VISIBLE && paid.adapter?.itemCount == 1 }
        assertEquals(listOf(R.id.paidInvoiceRecyclerView), invoices.shownLists())
        assertTrue("INV-0002 - LUNAS" in StandIn.texts(paid.row(0)))

        paid.row(0).findViewById<View>(R.id.seeDetailButton).performClick()
        val detail = Robolectric.buildActivity(InvoiceDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val history = detail.findViewById<RecyclerView>(R.id.invoice_history)
        StandIn.waitUntil { history.adapter?.itemCount == 2 }

        // The presenter's date range: October 2024 holds INV-0003's settlement.
        val presenter = InvoicePresenter()
        // Only the year, month and day are set, so the time of day stays the current one.
        val from = Calendar.getInstance().apply { set(2024, Calendar.OCTOBER, 1) }.time
        val to = Calendar.getInstance().apply { set(2024, Calendar.OCTOBER, 31) }.time
        var loaded = false
        // The subscriber sets loaded when a result arrives, and once the wait ends paidInvoices
        // holds the fetched list.
        presenter.callFetchPaid(from, to).subscribe { loaded = true }
        StandIn.waitUntil { loaded }
        assertEquals(listOf("INV-0003"), presenter.paidInvoices.map { it.invoiceNumber })
    }
}
