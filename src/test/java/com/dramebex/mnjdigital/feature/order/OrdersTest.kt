/*
 * Drives the Transaction tab's orders view against the server object from StandIn.fresh(), whose
 * store the tests both seed and inspect. orders() opens the tab and returns its nested
 * OrderFragment. Each test clicks list rows and builds OrderDetailActivity from the intent the
 * click started, because Robolectric records started activities but does not launch them. The
 * first test walks the status chips, cancellation and the filter dialog. The second follows an
 * unpaid online order to its payment page and then makes the detail request fail.
 */
package com.dramebex.mnjdigital.feature.order

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.child
import com.dramebex.mnjdigital.dashboardTab
import com.dramebex.mnjdigital.feature.dialog.transaction_sort_filter.TransactionSortFilterDialog
import com.dramebex.mnjdigital.feature.navigation.NavigationActivity
import com.dramebex.mnjdigital.feature.order_detail.OrderDetailActivity
import com.dramebex.mnjdigital.feature.transaction.TransactionFragment
import com.dramebex.mnjdigital.feature.webview.WebViewActivity
import com.dramebex.mnjdigital.row
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets its own server, and the
     * orders one test adds or cancels never reach the other.
     */
    private val server = StandIn.fresh()

    /** The Transaction tab of a signed-in customer, on its orders view. */
    private fun orders(): Triple<NavigationActivity, TransactionFragment, OrderFragment> {
        val (activity, transaction) = dashboardTab<TransactionFragment>(R.id.navigation1)
        // The activity is kept for reading the intents that row clicks start, the Transaction
        // fragment for its tab and filter buttons, and the OrderFragment for its chip and order
        // lists.
        return Triple(activity, transaction, transaction.child())
    }

    @Test
    fun theStatusChipsFilterTheOrdersAndOnlyACancellableOneOffersCancel() {
        val (activity, transaction, orders) = orders()
        // The open Pesanan tab looks selected.
        assertEquals(R.drawable.bg_button_transaction_selected, shadowOf(transaction.requireView().findViewById<View>(R.id.buttonTabLeft).background).createdFromResId)
        val chips = orders.requireView().findViewById<RecyclerView>(R.id.recycler_view_order_status)
        val list = orders.requireView().findViewById<RecyclerView>(R.id.recycler_view_order_list)

        // "Menunggu Pembayaran" first: nothing waits for payment.
        StandIn.waitUntil { orders.requireView().findViewById<View>(R.id.empty_layout).visibility == View.VISIBLE }
        // Chip 1 narrows the list to a single order, so the list must become visible again after
        // the empty layout shown for the first chip.
        chips.row(1).performClick() // Sedang Diproses
        StandIn.waitUntil { list.visibility == View.VISIBLE && list.adapter?.itemCount == 1 }
        // Chip 5 drops the status filter, so both seeded orders come back.
        chips.row(5).performClick() // Semua
        StandIn.waitUntil { list.adapter?.itemCount == 2 }

        // Newest first: the order on delivery, then the one in progress.
        list.row(0).performClick()
        // nextStartedActivity pops the intent the row click recorded, and setup() takes the detail
        // screen through create, start and resume so that its request for the order goes out.
        val onDelivery = Robolectric.buildActivity(OrderDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The wait covers the detail's asynchronous load, and only after it does an order on
        // delivery show button3 while keeping the cancel button, button5, hidden.
        StandIn.waitUntil { onDelivery.findViewById<View>(R.id.button3).visibility == View.VISIBLE }
        assertEquals(View.GONE, onDelivery.findViewById<View>(R.id.button5).visibility)

        list.row(1).performClick()
        val inProgress = Robolectric.buildActivity(OrderDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        StandIn.waitUntil { inProgress.findViewById<View>(R.id.button5).visibility == View.VISIBLE }
        // The cancel button asks for confirmation first, and the positive button of that
        // AlertDialog sends the cancellation.
        inProgress.findViewById<View>(R.id.button5).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Success is reported in a new dialog, so the latest dialog is read again instead of the
        // confirmation just clicked.
        StandIn.waitUntil { "Pesanan berhasil dibatalkan" in StandIn.texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        // The in-progress order is SO-00001 in the store, and cancelling it rewrites its
        // order_status.
        assertEquals("CANCELLED", server.store.salesOrders.first { it["so_id"].asString == "SO-00001" }["order_status"].asString)

        // The tab's filter button opens the sort and filter dialog with its time options.
        transaction.requireView().findViewById<View>(R.id.filterButton).performClick()
        // The sort and filter dialog is an activity, built from its recorded intent like the
        // detail screens.
        val filter = Robolectric.buildActivity(TransactionSortFilterDialog::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Its rvPaymentMethod list holds the time options, 3 of them here.
        assertEquals(3, filter.findViewById<RecyclerView>(R.id.rvPaymentMethod).adapter!!.itemCount)
    }

    @Test
    fun aWaitingOnlineOrderContinuesToItsPaymentPage() {
        // The new order is a deep copy of the first, so changing its fields leaves the original
        // untouched. Because addProperty on an existing key replaces the value, the result is a
        // waiting-payment order with its own payment link.
        server.store.salesOrders.add(server.store.salesOrders[0].deepCopy().apply {
            addProperty("so_id", "SO-00003")
            addProperty("order_status", "WAITING PAYMENT")
            addProperty("payment_method", "CBD")
            addProperty("transaction_link", server.baseUrl + "pay/SO-00003")
        })
        val (activity, _, orders) = orders()
        val list = orders.requireView().findViewById<RecyclerView>(R.id.recycler_view_order_list)
        // Only the added order waits for payment, so the first chip, which is selected on open,
        // lists that order alone.
        StandIn.waitUntil { list.visibility == View.VISIBLE && list.adapter?.itemCount == 1 }
        list.row(0).performClick()
        val waiting = Robolectric.buildActivity(OrderDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        StandIn.waitUntil { waiting.findViewById<View>(R.id.button4).visibility == View.VISIBLE }
        waiting.findViewById<View>(R.id.button4).performClick()
        // The pay button starts the web page for a result, so the intent is read from
        // nextStartedActivityForResult. It carries the order's transaction_link as OPEN_URL.
        val page = shadowOf(waiting).nextStartedActivityForResult.intent
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(server.baseUrl + "pay/SO-00003", page.getStringExtra("OPEN_URL"))

        // Paying on the page moves the order on.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "mnj-digital/payment/finish?ref=SO-00003&status=success").build()).execute().close()
        // last() is the order added above.
        assertEquals("ONPROGRESS", server.store.salesOrders.last()["order_status"].asString)

        // A detail that cannot be fetched stops its spinner.
        server.unavailable.add("GET order/get-sales-order")
        list.row(0).performClick()
        val failed = Robolectric.buildActivity(OrderDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The spinner must be hidden on the failure path too, not only after a detail arrives.
        StandIn.waitUntil { failed.findViewById<View>(R.id.progressBar).visibility == View.GONE }
    }
}
