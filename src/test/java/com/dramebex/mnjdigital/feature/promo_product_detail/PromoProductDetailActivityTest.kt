/*
 * Tests the product detail screen that a product_id extra opens. It covers a response arriving
 * after the screen is destroyed, unit counting with the cart round trip, and the refusals for a
 * guest and for a zero price. The open helper waits until the main layout turns visible, which the
 * tests take as the detail having loaded. Cart contents are read back by running
 * LoadCartProductsWithQtyListTask and blocking on get. Whether StandIn.logIn ran first decides
 * whether the add button saves to the cart or sends the user to login.
 */
package com.dramebex.mnjdigital.feature.promo_product_detail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.feature.insert_cart_success.InsertCartSuccessActivity
import com.dramebex.mnjdigital.feature.login.LoginActivity
import com.dramebex.mnjdigital.util.room.task.LoadCartProductsWithQtyListTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PromoProductDetailActivityTest {

    private val server = StandIn.fresh()

    private fun open(productId: String): PromoProductDetailActivity {
        val activity = Robolectric.buildActivity(PromoProductDetailActivity::class.java, Intent().putExtra("product_id", productId)).setup().get()
        StandIn.waitUntil { activity.findViewById<View>(R.id.mainLayout).visibility == View.VISIBLE }
        return activity
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Clicks the view times times in a row, once by default, as the counter buttons are pressed
     * repeatedly.
     */
    private fun Activity.tap(id: Int, times: Int = 1) = repeat(times) { findViewById<View>(id).performClick() }

    @Test
    fun aDetailThatArrivesAfterTheScreenIsClosedIsLetGo() {
        // The stand-in answers only once the screen is closed.
        val screen = synchronized(server.store) {
            Robolectric.buildActivity(PromoProductDetailActivity::class.java, Intent().putExtra("product_id", "P0001")).setup()
                .also { StandIn.waitUntil { server.requests.any { it.startsWith("GET product/get-product-details/P0001") } } }
                .pause().stop().destroy()
        }
        // The sleep gives the answer released with the lock time to arrive, and the wait that
        // succeeds at once lets any callback it posts run before the checks.
        Thread.sleep(300)
        StandIn.waitUntil { true }
        // An empty CrashConfig log is how the test sees that handling the late answer raised
        // nothing.
        assertTrue(ShadowLog.getLogsForTag("CrashConfig").isEmpty())
        // The layout staying INVISIBLE shows the late detail was not bound to the destroyed
        // screen.
        assertEquals(View.INVISIBLE, screen.get().findViewById<View>(R.id.mainLayout).visibility)
    }

    @Test
    fun unitsAreCountedInBaseUnitsAndTheProductGoesToTheCart() {
        StandIn.logIn()
        val detail = open("P0001")
        assertEquals("Paracetamol 500 mg", detail.text(R.id.tvProductName))
        assertEquals("Rp 1.350", detail.text(R.id.tvProductPrice))
        // The labels run from largest to smallest unit, and the counters follow the same order, so
        // plusUnit counts KARTON and plusKarton counts STRIP.
        assertEquals(listOf("KARTON", "BOX", "STRIP"), listOf(R.id.unit_01_label, R.id.unit_02_label, R.id.unit_03_label).map { detail.text(it) })

        detail.tap(R.id.plusUnit)
        detail.tap(R.id.plusKarton, 3)
        // 1 karton of 100 strips and 3 strips at Rp 1.350 a strip
        assertEquals("Tambah ke Keranjang - Rp 139.050", detail.text(R.id.tvFinalPrice))
        // A typed quantity counts as the buttons do: now 7 strips.
        detail.findViewById<EditText>(R.id.etCountKarton).setText("7")
        // The typed 7 replaces the 3 strips: 100 + 7 = 107 strips, and 107 × 1.350 = 144.450.
        assertEquals("Tambah ke Keranjang - Rp 144.450", detail.text(R.id.tvFinalPrice))

        detail.tap(R.id.ryPreFinalAct)
        // The add button starts the success screen for a result, so it is read from the for-result
        // list.
        val success = shadowOf(detail).nextStartedActivityForResult
        assertEquals(InsertCartSuccessActivity::class.java.name, success.intent.component!!.className)
        val cart = LoadCartProductsWithQtyListTask().execute().get()
        assertEquals(listOf("P0001"), cart.map { it.product.id })
        // The cart line holds the rupiah total for all 107 strips; it is a Double, so it is
        // compared within a small tolerance.
        assertEquals(107.0 * 1350, cart[0].totalPrice, 0.001)

        val dialog = Robolectric.buildActivity(InsertCartSuccessActivity::class.java, success.intent).setup().get()
        dialog.tap(R.id.btnNegative)
        // Robolectric does not deliver results between separately built activities, so the
        // dialog's result is handed to the detail screen by hand; the detail then finishes with
        // action see_cart.
        shadowOf(detail).receiveResult(success.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        assertEquals("see_cart", shadowOf(detail).resultIntent.getStringExtra("action"))
        assertTrue(detail.isFinishing)

        val again = open("P0001")
        // Reopening the same product restores the saved counts: 1 karton, 0 box and 7 strips.
        assertEquals(listOf("1", "0", "7"), listOf(R.id.etCountUnit, R.id.etCountBox, R.id.etCountKarton).map { again.text(it) })
        // With every counter brought back to zero, pressing add removes the product, shows a toast
        // and leaves the cart empty.
        again.tap(R.id.minUnit)
        again.tap(R.id.minKarton, 7)
        again.tap(R.id.ryPreFinalAct)
        assertEquals("Produk telah di hapus", ShadowToast.getTextOfLatestToast())
        assertTrue(LoadCartProductsWithQtyListTask().execute().get().isEmpty())
    }

    @Test
    fun aZeroPriceIsRefusedAndAGuestIsSentToLogin() {
        // No logIn call precedes this, so the user is a guest and adding a box sends them to the
        // login screen.
        val guest = open("P0009")
        guest.tap(R.id.plusBox)
        guest.tap(R.id.ryPreFinalAct)
        assertEquals(LoginActivity::class.java.name, shadowOf(guest).nextStartedActivity.component!!.className)

        // A medicine for a customer without a SIPA licence is priced 0.
        StandIn.logIn("dewi03", "rahasia789")
        val detail = open("P0001")
        detail.tap(R.id.plusKarton)
        detail.tap(R.id.ryPreFinalAct)
        // The refusal appears as text in the window rather than as a toast, and nothing reaches
        // the cart.
        StandIn.waitUntil { "Harga produk belum tersedia" in StandIn.texts(detail.window.decorView) }
        assertTrue(LoadCartProductsWithQtyListTask().execute().get().isEmpty())
    }
}
