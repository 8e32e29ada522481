/*
 * Takes a filled cart through choosing a payment group and pressing order, then checks
 * ConfirmOrderActivity's totals, point use and what the server records. The order helper does the
 * shared path: open the cart tab, pick a group in DialogPaymentMethod, refresh the cart, press the
 * order button, and build the confirm screen from the intent the cart started. One test pays a CBD
 * order partly with points through a web page. The other shows that a cash order is held until
 * partial stock is accepted.
 */
package com.dramebex.mnjdigital.feature.confirm_order

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.dashboardTab
import com.dramebex.mnjdigital.feature.cart.CartFragment
import com.dramebex.mnjdigital.feature.dialog.payment_method.DialogPaymentMethod
import com.dramebex.mnjdigital.feature.payment.PaymentActivity
import com.dramebex.mnjdigital.feature.webview.WebViewActivity
import com.dramebex.mnjdigital.util.room.entity.CartProduct
import com.dramebex.mnjdigital.util.room.entity.CartProductQty
import com.dramebex.mnjdigital.util.room.task.InsertProductToCartTask
import com.dramebex.mnjdigital.util.room.task.LoadCartProductsWithQtyListTask
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ConfirmOrderActivityTest {

    private val server = StandIn.fresh()

    /** Fills the cart, chooses payment group [group] on the cart and presses "order". */
    private fun order(group: Int, fill: () -> Unit): ConfirmOrderActivity {
        val (activity, cart) = dashboardTab<CartFragment>(R.id.navigation2, fill = fill)
        // Waits for a priced total before the payment button is used.
        StandIn.waitUntil { cart.requireView().findViewById<TextView>(R.id.textView29).text.startsWith("Rp ") }

        cart.requireView().findViewById<View>(R.id.paymentMethodButton).performClick()
        val choose = shadowOf(activity).nextStartedActivityForResult
        val dialog = Robolectric.buildActivity(DialogPaymentMethod::class.java, choose.intent).setup().get()
        // Lets the dialog settle its first selection before the row at position group is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        dialog.findViewById<RecyclerView>(R.id.rvPaymentMethod).findViewHolderForAdapterPosition(group)!!.itemView.performClick()
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        // The expected label is read from the server's own group list at the same index.
        val groupName = server.store.paymentGroups[group]["payment_method_group_name"].asString
        // No activity result is delivered here; calling onResume makes the cart reload and show
        // the group chosen in the dialog.
        cart.onResume()
        StandIn.waitUntil {
            cart.requireView().findViewById<TextView>(R.id.labelPaymentMethodGroup).text.toString() == groupName &&
                cart.requireView().findViewById<View>(R.id.button).isEnabled
        }

        cart.requireView().findViewById<View>(R.id.button).performClick()
        val confirm = Robolectric.buildActivity(ConfirmOrderActivity::class.java, shadowOf(activity).nextStartedActivityForResult.intent).setup().get()
        // Clears the host's started-activity queue so later checks on it see only newer starts.
        shadowOf(activity).clearNextStartedActivities()
        // nestedScrollView becomes visible once the confirm screen has loaded.
        StandIn.waitUntil { confirm.findViewById<View>(R.id.nestedScrollView).visibility == View.VISIBLE }
        return confirm
    }

    @Test
    fun aCbdOrderUsesPointsAndOpensThePaymentPage() {
        val confirm = order(group = 0) {
            InsertProductToCartTask(CartProduct(0, "P0009", "Vitamin C 500 mg", "", "", 720.0),
                listOf(CartProductQty(0, 0, 2, "BOX", 10.0), CartProductQty(0, 0, 0, "STRIP", 1.0))).execute().get()
        }
        // 20 strips at Rp 720, 2% trade and 1% cash discount, PPN 11%: Rp 15.507,68
        assertEquals("Rp 15.508", confirm.findViewById<TextView>(R.id.textView29).text.toString())
        // The total above is 14,400 × 0.98 × 0.99 = 13,970.88, plus 11% PPN, which gives
        // 15,507.68. The points checkbox is polled because it becomes visible later.
        val usePoints = confirm.findViewById<CheckBox>(R.id.checkbox_use_points)
        StandIn.waitUntil { usePoints.visibility == View.VISIBLE }
        assertEquals("Gunakan point sebesar Rp 15.000 pada transaksi ini.", usePoints.text.toString())
        usePoints.performClick()
        // Using Rp 15.000 of points leaves 15,508 − 15,000 = Rp 508 to pay.
        assertEquals("Rp 508", confirm.findViewById<TextView>(R.id.textView291).text.toString())

        // button2 places the order. For this group the result is a WebViewActivity on the server's
        // pay/ page for the new sales order.
        confirm.findViewById<View>(R.id.button2).performClick()
        StandIn.waitUntil { shadowOf(confirm).peekNextStartedActivityForResult() != null }
        val payment = shadowOf(confirm).nextStartedActivityForResult.intent
        assertEquals(WebViewActivity::class.java.name, payment.component!!.className)
        val order = server.store.salesOrders.last()
        assertEquals(server.baseUrl + "pay/" + order["so_id"].asString, payment.getStringExtra("OPEN_URL"))
        // The server holds the order as WAITING PAYMENT with 15,000 in points, the customer's
        // points drop to 0, and the local cart is emptied.
        assertEquals("WAITING PAYMENT", order["order_status"].asString)
        assertEquals(15000, order["points_value"].asInt)
        assertEquals(0, server.store.customers["C0001"]!!["points"].asInt)
        assertTrue(LoadCartProductsWithQtyListTask().execute().get().isEmpty())
        // Fetches the payment page itself to check that it asks for the remaining Rp 508.
        val page = OkHttpClient().newCall(Request.Builder().url(payment.getStringExtra("OPEN_URL")!!).build()).execute().body!!.string()
        assertTrue(page.contains("Bayar") && page.contains("Rp 508"))
    }

    @Test
    fun partialStockMustBeAcceptedBeforeACashOrder() {
        // Group 2 records payment_method TUNAI on the order. The cart asks for 1 KARTON of 100
        // strips of Amoxicillin.
        val confirm = order(group = 2) {
            InsertProductToCartTask(CartProduct(0, "P0002", "Amoxicillin 500 mg", "", "", 2250.0),
                listOf(CartProductQty(0, 0, 1, "KARTON", 100.0), CartProductQty(0, 0, 0, "STRIP", 1.0))).execute().get()
        }
        // layoutWarning shows the partial-stock notice before anything is sent.
        assertEquals(View.VISIBLE, confirm.findViewById<View>(R.id.layoutWarning).visibility)
        confirm.findViewById<View>(R.id.button2).performClick()
        // The first press only asks for confirmation, and no TUNAI order for C0001 reaches the
        // server.
        StandIn.waitUntil { "Mohon konfirmasi tetap kirim seadanya" in StandIn.texts(confirm.window.decorView) }
        assertTrue(server.store.salesOrders.none { it["customer_id"].asString == "C0001" && it["payment_method"].asString == "TUNAI" })

        // Checking checkBox2 accepts sending what is available. The second press then places the
        // order and opens PaymentActivity.
        confirm.findViewById<CheckBox>(R.id.checkBox2).performClick()
        confirm.findViewById<View>(R.id.button2).performClick()
        StandIn.waitUntil { shadowOf(confirm).peekNextStartedActivity() != null }
        assertEquals(PaymentActivity::class.java.name, shadowOf(confirm).nextStartedActivity.component!!.className)
        val order = server.store.salesOrders.last()
        assertEquals("ONPROGRESS", order["order_status"].asString)
        // The order carries 50 of the 100 requested units.
        assertEquals(50, order["order_detail"].asJsonArray[0].asJsonObject["qty"].asInt)
    }
}
