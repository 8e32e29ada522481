/*
 * Each test first asks the package manager for the component, which throws NameNotFoundException
 * if the manifest lacks it, and then builds it with Robolectric. MainActivity is checked with its
 * empty fragment and tester dialog, and ProductDetailActivity with its image pager and add-to-cart
 * flow. SelectPaymentActivity is checked with its payment dialog, and the boot receiver with the
 * messaging service it starts.
 */
package com.dramebex.mnjdigital.feature.declared

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dramebex.mnjdigital.EmptyGlobalFragment
import com.dramebex.mnjdigital.MainActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.TesterFragment
import com.dramebex.mnjdigital.core.entity.remote.response.PaymentMethodGroupData
import com.dramebex.mnjdigital.feature.dialog.payment_method.DialogPaymentMethod
import com.dramebex.mnjdigital.feature.insert_cart_success.InsertCartSuccessActivity
import com.dramebex.mnjdigital.feature.product_detail.ProductDetailActivity
import com.dramebex.mnjdigital.feature.select_payment.SelectPaymentActivity
import com.dramebex.mnjdigital.service.CustomFirebaseService
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Screens and parts the app declares that none of its screens start, started as the system would. */
@RunWith(RobolectricTestRunner::class)
class DeclaredScreensTest {

    private val server = StandIn.fresh()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun mainActivityShowsTheEmptyFragmentAndTheTesterDialogTheQrLayout() {
        app.packageManager.getActivityInfo(ComponentName(app, MainActivity::class.java), 0)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // showDialog(null) leads to EmptyGlobalFragment in the fragment_dialog container. Idling
        // the looper lets the fragment transaction run before the check.
        main.showDialog(null)
        ShadowLooper.idleMainLooper()
        val shown = main.supportFragmentManager.findFragmentById(R.id.fragment_dialog)
        // The fragment's view must be a direct child of the fragment_dialog container.
        assertTrue(shown is EmptyGlobalFragment && shown.view!!.parent === main.findViewById<View>(R.id.fragment_dialog))

        val tester = TesterFragment()
        tester.show(main.supportFragmentManager, "qr")
        ShadowLooper.idleMainLooper()
        // The dialog must be showing, and its view must contain tvNumber.
        assertTrue(tester.dialog!!.isShowing && tester.requireView().findViewById<View>(R.id.tvNumber) != null)
    }

    @Test
    fun productDetailShowsItsImagesAndHandsSeeCartBack() {
        app.packageManager.getActivityInfo(ComponentName(app, ProductDetailActivity::class.java), 0)
        val guest = Robolectric.buildActivity(ProductDetailActivity::class.java).setup().get()
        // A guest gets no ryPreFinalAct button.
        assertEquals(View.GONE, guest.findViewById<View>(R.id.ryPreFinalAct).visibility)

        StandIn.logIn()
        val detail = Robolectric.buildActivity(ProductDetailActivity::class.java).setup().get()
        assertEquals("Detail Produk", detail.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        // The product has two images, with one page each in vpImageProduct and one tab each in
        // tabsImageList, and no promo block.
        assertEquals(2, detail.findViewById<ViewPager>(R.id.vpImageProduct).adapter!!.count)
        assertEquals(2, detail.findViewById<TabLayout>(R.id.tabsImageList).tabCount)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.llProductPromo).visibility)
        // ryPreFinalAct opens InsertCartSuccessActivity for a result. Its btnNegative result,
        // passed back by hand, makes the detail screen return RESULT_OK with action see_cart and
        // finish.
        detail.findViewById<View>(R.id.ryPreFinalAct).performClick()
        val success = shadowOf(detail).nextStartedActivityForResult
        val dialog = Robolectric.buildActivity(InsertCartSuccessActivity::class.java, success.intent).setup().get()
        dialog.findViewById<View>(R.id.btnNegative).performClick()
        shadowOf(detail).receiveResult(success.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        assertEquals("see_cart", shadowOf(detail).resultIntent.getStringExtra("action"))
        assertTrue(detail.isFinishing)
    }

    @Test
    fun selectPaymentOffersTheServersGroupsOneAndThreeInThePaymentDialog() {
        app.packageManager.getActivityInfo(ComponentName(app, SelectPaymentActivity::class.java), 0)
        StandIn.logIn()
        // Of the server's three groups, only the first and third, CBD and Tunai, reach the
        // payment_methods extra.
        val select = Robolectric.buildActivity(SelectPaymentActivity::class.java).setup().get()
        assertEquals("Pembayaran", select.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
        select.findViewById<View>(R.id.paymentMethodButton).performClick()
        StandIn.waitUntil { shadowOf(select).peekNextStartedActivity() != null }
        val intent = shadowOf(select).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("CBD", "Tunai"), (intent.getSerializableExtra("payment_methods") as List<PaymentMethodGroupData>).map { it.paymentMethodGroupName })

        val dialog = Robolectric.buildActivity(DialogPaymentMethod::class.java, intent).setup().get()
        val groups = dialog.findViewById<RecyclerView>(R.id.rvPaymentMethod)
        // Waits for both group rows and the incInformasi block before clicking Tunai, the second
        // row.
        StandIn.waitUntil { groups.childCount == 2 && dialog.findViewById<View>(R.id.incInformasi).visibility == View.VISIBLE }
        groups.getChildAt(1).performClick()
        dialog.findViewById<View>(R.id.btnPositive).performClick()
        // Choosing Tunai and confirming sets the default payment code to COD and returns
        // RESULT_OK.
        assertEquals("COD", LoginControllerImpl.instance.defaultPayment!!.paymentMethod.paymentMethodCode)
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).resultCode)
    }

    @Test
    fun theBootBroadcastStartsTheMessagingService() {
        // Exactly one receiver in the package answers BOOT_COMPLETED.
        val receivers = app.packageManager.queryBroadcastReceivers(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName), 0)
        assertEquals(listOf("com.dramebex.mnjdigital.service.AutoStartService"), receivers.map { it.activityInfo.name })
        // Sending the broadcast and idling the looper runs that receiver, which starts
        // CustomFirebaseService. The service is then looked up in the manifest and taken through
        // create, start and destroy.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        ShadowLooper.idleMainLooper()
        val started = shadowOf(app).nextStartedService
        assertEquals(CustomFirebaseService::class.java.name, started.component!!.className)
        app.packageManager.getServiceInfo(started.component!!, 0)
        Robolectric.buildService(CustomFirebaseService::class.java, started).create().startCommand(0, 1).destroy()
    }
}
