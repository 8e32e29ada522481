/*
 * Drives the cart tab of the navigation screen against the server from StandIn. Rows saved locally
 * through InsertProductToCartTask are priced by the server, and the total in textView29 follows
 * which rows are checked. Each test fills the cart through the fill callback given to
 * dashboardTab. Work finishes off the calling thread, so checks poll with StandIn.waitUntil. The
 * tests cover pricing and bulk delete, opening a product and choosing a payment method, and a
 * failed load whose retry, and leaving the tab, must log nothing to CrashConfig.
 */
package com.dramebex.mnjdigital.feature.cart

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.dashboardTab
import com.dramebex.mnjdigital.feature.dashboard.DashboardFragment
import com.dramebex.mnjdigital.feature.dialog.payment_method.DialogPaymentMethod
import com.dramebex.mnjdigital.feature.navigation.NavigationActivity
import com.dramebex.mnjdigital.feature.promo_product_detail.PromoProductDetailActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import com.dramebex.mnjdigital.util.room.entity.CartProduct
import com.dramebex.mnjdigital.util.room.entity.CartProductQty
import com.dramebex.mnjdigital.util.room.task.InsertProductToCartTask
import com.dramebex.mnjdigital.util.room.task.LoadCartProductsWithQtyListTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CartFragmentTest {

    private val server = StandIn.fresh()

    /** What a shopper put in the cart on the product screen: [units] of (name, count, base units each). */
    private fun inCart(id: String, name: String, price: Double, vararg units: Triple<String, Int, Double>) {
        // Each Triple becomes one CartProductQty of (count, unit name, base units each) with zero
        // ids. get() blocks until the insert ends, so the rows exist once this returns.
        InsertProductToCartTask(CartProduct(0, id, name, "", "", price), units.map { CartProductQty(0, 0, it.second, it.first, it.third) }).execute().get()
    }

    private fun cartTab(fill: () -> Unit): Pair<NavigationActivity, CartFragment> {
        // Opens the dashboard on the navigation2 tab, handing fill to dashboardTab, and returns
        // the activity with the cart fragment shown there.
        return dashboardTab(R.id.navigation2, fill = fill)
    }

    /**
     * The total is compared as formatted text such as "Rp 151.797", with dots grouping thousands.
     */
    private fun CartFragment.total() = requireView().findViewById<TextView>(R.id.textView29).text.toString()

    private fun CartFragment.row(index: Int): View {
        val list = requireView().findViewById<RecyclerView>(R.id.cartRecyclerView)
        // RecyclerView lays rows out later, so the test waits until the holder at index exists
        // before reading it.
        StandIn.waitUntil { list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun waitForPricing(cart: CartFragment, total: String) {
        // Advances the main looper by 200 ms so work posted with a delay after a click runs before
        // the total is polled.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        StandIn.waitUntil { cart.total() == total }
    }

    @Test
    fun checkedRowsArePricedOnTheServerAndDeletedOnConfirmation() {
        val (_, cart) = cartTab {
            inCart("P0001", "Paracetamol 500 mg", 1350.0, Triple("KARTON", 1, 100.0), Triple("BOX", 0, 10.0), Triple("STRIP", 3, 1.0))
            inCart("P0009", "Vitamin C 500 mg", 720.0, Triple("KARTON", 0, 100.0), Triple("BOX", 2, 10.0), Triple("STRIP", 0, 1.0))
        }
        // Paracetamol: 103 strips, Rp 139.050 gross, 10% promo and 2% trade discount;
        // Vitamin C: 20 strips, Rp 14.400 gross, 2% trade discount; PPN 11% of the netto.
        StandIn.waitUntil { cart.total() == "Rp 151.797" }
        assertTrue(cart.requireView().findViewById<Button>(R.id.button).isEnabled)
        // Row 0 shows the quantity in the smallest unit: 1 KARTON of 100 plus 3 STRIP of 1 is 103.
        assertEquals("103 STRIP", cart.row(0).findViewById<TextView>(R.id.productQtyLabel).text.toString())

        // Unchecks the Vitamin C row.
        cart.row(1).findViewById<CheckBox>(R.id.checkBox3).performClick()
        // The row scrolled back into view before the new price arrives keeps its own box.
        val list = cart.requireView().findViewById<RecyclerView>(R.id.cartRecyclerView)
        // Creates and binds a new holder for position 1 by hand, as a scroll would, so its
        // checkbox state must come from the adapter's data and not from a reused view.
        val shownAgain = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(1)).also { list.adapter!!.bindViewHolder(it, 1) }
        assertFalse(shownAgain.itemView.findViewById<CheckBox>(R.id.checkBox3).isChecked)
        // Only Paracetamol is left: 122,642.1 × 1.11 = 136,132.73, shown as Rp 136.133.
        waitForPricing(cart, "Rp 136.133")

        cart.row(0).findViewById<CheckBox>(R.id.checkBox3).performClick()
        // With no row checked, the total is Rp 0 and the order button is disabled.
        waitForPricing(cart, "Rp 0")
        assertFalse(cart.requireView().findViewById<Button>(R.id.button).isEnabled)

        // Clicking checkBox2 on the fragment checks both rows again, so the full total returns.
        cart.requireView().findViewById<CheckBox>(R.id.checkBox2).performClick()
        waitForPricing(cart, "Rp 151.797")

        cart.requireView().findViewById<View>(R.id.buttonProductsDelete).performClick()
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's negative button carries out the delete. The test then waits for Room to
        // hold no cart rows and for empty_layout to show.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        StandIn.waitUntil { LoadCartProductsWithQtyListTask().execute().get().isEmpty() }
        StandIn.waitUntil { cart.requireView().findViewById<View>(R.id.empty_layout).visibility == View.VISIBLE }
    }

    @Test
    fun aRowOpensItsProductAndThePaymentMethodChosenIsShown() {
        val (activity, cart) = cartTab {
            inCart("P0009", "Vitamin C 500 mg", 720.0, Triple("KARTON", 0, 100.0), Triple("BOX", 2, 10.0), Triple("STRIP", 0, 1.0))
        }
        // Any total other than empty or Rp 0 means the single row has been priced.
        StandIn.waitUntil { cart.total() != "" && cart.total() != "Rp 0" }

        cart.row(0).findViewById<View>(R.id.icEdit).performClick()
        // icEdit starts PromoProductDetailActivity for a result from the host activity.
        val product = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(PromoProductDetailActivity::class.java.name, product.component!!.className)

        cart.requireView().findViewById<View>(R.id.paymentMethodButton).performClick()
        val forResult = shadowOf(activity).nextStartedActivityForResult
        assertEquals(DialogPaymentMethod::class.java.name, forResult.intent.component!!.className)
        // Done before any method is chosen closes the dialog and keeps the default unset.
        val early = Robolectric.buildActivity(DialogPaymentMethod::class.java, forResult.intent).setup().get()
        early.findViewById<View>(R.id.btnPositive).performClick()
        assertTrue(early.isFinishing)
        assertNull(LoginControllerImpl.instance.defaultPayment)
        val dialog = Robolectric.buildActivity(DialogPaymentMethod::class.java, forResult.intent).setup().get()
        val groups = dialog.findViewById<RecyclerView>(R.id.rvPaymentMethod)
        StandIn.waitUntil { groups.findViewHolderForAdapterPosition(1) != null }
        // The server offers three groups, and position 1 holds the "Tempo 14 Hari" method.
        assertEquals(3, groups.adapter!!.itemCount)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the dialog first selects the first group
        groups.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // spGenderReg2 lists the methods of the chosen group, and its selected row reads "Tempo 14
        // Hari".
        assertEquals("Tempo 14 Hari", (dialog.findViewById<android.widget.Spinner>(R.id.spGenderReg2).selectedView as TextView).text.toString())
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        // btnPositive stores the choice on LoginControllerImpl.instance, where that method's code
        // is TOP14.
        assertEquals("TOP14", LoginControllerImpl.instance.defaultPayment!!.paymentMethod.paymentMethodCode)

        // Robolectric does not deliver the dialog's result by itself, so it is handed to the
        // activity here.
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        cart.onResume() // the cart refreshes when shown again
        // "Kredit" is the name of the group holding that method.
        StandIn.waitUntil { cart.requireView().findViewById<TextView>(R.id.labelPaymentMethodGroup).text.toString() == "Kredit" }
        assertEquals("Tempo 14 Hari", cart.requireView().findViewById<TextView>(R.id.labelPaymentMethod).text.toString())
    }

    @Test
    fun aFailedLoadOffersRetryWhichNeitherItsEarlyPriceNorLeavingBreaks() {
        // With the payment-method list failing, the cart load fails and empty_layout with its
        // ryUlangi retry button appears.
        server.unavailable.add("GET payment/get-payment-method")
        val (_, cart) = cartTab {
            inCart("P0009", "Vitamin C 500 mg", 720.0, Triple("KARTON", 0, 100.0), Triple("BOX", 2, 10.0), Triple("STRIP", 0, 1.0))
        }
        val empty = cart.requireView().findViewById<View>(R.id.empty_layout)
        StandIn.waitUntil { empty.visibility == View.VISIBLE }
        // The methods still fail; the price the retry asks for comes before any cart is built.
        empty.findViewById<View>(R.id.ryUlangi).performClick()
        // transactionValue rises above zero once the retry's price answer arrives, and CrashConfig
        // must stay empty.
        StandIn.waitUntil { cart.transactionValue > 0 }
        assertTrue(ShadowLog.getLogsForTag("CrashConfig").isEmpty())

        // The product is withdrawn, so its price now fails. Retrying and going to Beranda at once:
        // what answers once the cart is gone is let go.
        server.unavailable.clear()
        // Changing product_id to X0009 on the server leaves P0009 in the local cart with no server
        // product to price.
        server.store.products.first { it["product_id"].asString == "P0009" }.addProperty("product_id", "X0009")
        synchronized(server.store) { // the stand-in answers only once the cart is gone
            empty.findViewById<View>(R.id.ryUlangi).performClick()
            val dashboard = cart.requireParentFragment() as DashboardFragment
            // navigation0 is the home tab. Waiting for cart.view to be null makes sure the
            // fragment's view is gone before the lock on server.store is released.
            dashboard.requireView().findViewById<View>(R.id.navigation0).performClick()
            StandIn.waitUntil { cart.view == null }
        }
        // After the lock is released, the pending answer is given time to arrive and be handled
        // before CrashConfig is checked again.
        Thread.sleep(300)
        StandIn.waitUntil { true }
        assertTrue(ShadowLog.getLogsForTag("CrashConfig").isEmpty())
    }
}
