package com.dramebex.mnjdigital.feature.invoice

import android.content.DialogInterface
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.feature.dashboard.DashboardFragment
import com.dramebex.mnjdigital.feature.navigation.NavigationActivity
import com.dramebex.mnjdigital.feature.payment_detail.PaymentDetailActivity
import com.dramebex.mnjdigital.feature.transaction.TransactionFragment
import com.dramebex.mnjdigital.feature.webview.WebViewActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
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

    private val server = StandIn.server

    /** Takes back the payments this test made, which other tests do not expect. */
    @After
    fun restoreInvoices() {
        val payments = server.store.invoices.first { it["invoice_number"].asString == "INV-0001" }["payments"].asJsonArray
        while (payments.size() > 0) payments.remove(payments.size() - 1)
    }

    private fun RecyclerView.row(index: Int): View {
        scrollToPosition(index)
        StandIn.waitUntil { findViewHolderForAdapterPosition(index) != null }
        return findViewHolderForAdapterPosition(index)!!.itemView
    }

    @Test
    fun selectedInvoicesArePaidWithValidAmounts() {
        Robolectric.buildActivity(NavigationActivity::class.java).setup() // first launch logs out once
        StandIn.logIn()
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val dashboard = activity.supportFragmentManager.fragments.first { it is NavHostFragment }
            .childFragmentManager.primaryNavigationFragment as DashboardFragment
        dashboard.requireView().findViewById<View>(R.id.navigation1).performClick()
        lateinit var transaction: TransactionFragment
        StandIn.waitUntil { (dashboard.childFragmentManager.findFragmentById(R.id.fragmentLayout) as? TransactionFragment)?.also { transaction = it } != null }
        transaction.requireView().findViewById<View>(R.id.buttonTabRight).performClick()
        lateinit var invoices: InvoiceFragment
        StandIn.waitUntil { transaction.childFragmentManager.fragments.filterIsInstance<InvoiceFragment>().firstOrNull()?.also { invoices = it } != null }
        val list = invoices.requireView().findViewById<RecyclerView>(R.id.invoiceRecyclerView)
        StandIn.waitUntil { list.adapter?.itemCount == 2 }
        assertEquals("Rp 650.000", invoices.requireView().findViewById<TextView>(R.id.textView17).text.toString())
        assertEquals("Pagu Kredit : Rp 9.350.000", invoices.requireView().findViewById<TextView>(R.id.textView18).text.toString())

        list.row(0).findViewById<CheckBox>(R.id.invoiceCheckbox).performClick()
        invoices.requireView().findViewById<View>(R.id.button).performClick()
        val payIntent = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentDetailActivity::class.java.name, payIntent.component!!.className)
        val pay = Robolectric.buildActivity(PaymentDetailActivity::class.java, payIntent).setup().get()
        shadowOf(pay).clearNextStartedActivities()
        val amount = pay.findViewById<RecyclerView>(R.id.rvPaymentDetailList).row(0).findViewById<EditText>(R.id.etPaymentAmount)
        assertEquals("500000", amount.text.toString())

        for (wrong in listOf("600000", "0")) {
            amount.setText(wrong)
            pay.findViewById<View>(R.id.button).performClick()
            StandIn.waitUntil { "Nominal invoice yang akan dibayarkan tidak valid" in StandIn.texts(pay.window.decorView) }
        }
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
    }
}
