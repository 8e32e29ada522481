/*
 * Tests the Point screen reached from Home: its balance, its three status tabs of redeem requests,
 * pull-to-refresh, and the two-step redeem flow through the account screen and the redeem screen.
 * points() and tab() are the shared entry points. The redeem test keeps the intent each step
 * starts, so it can hand results back by hand: Robolectric records a finished activity's result
 * but does not deliver it. Server state is changed mid-test through server.store and
 * server.unavailable to steer what the next request returns.
 */
package com.dramebex.mnjdigital.feature.point

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.dashboardTab
import com.dramebex.mnjdigital.feature.home.HomeFragment
import com.dramebex.mnjdigital.feature.point.status.StatusPointFragment
import com.dramebex.mnjdigital.feature.redeem_point.NoRekPageActivity
import com.dramebex.mnjdigital.feature.redeem_point.RedeemPointActivity
import com.dramebex.mnjdigital.feature.select_bank.SelectBankBottomSheet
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
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp")
class PointsTest {

    /**
     * Each test instance gets its own server, so the redeem one test records is not seen by the
     * other.
     */
    private val server = StandIn.fresh()

    /** The Point screen, opened from Home's toolbar after it shows the balance. */
    private fun points(): PointActivity {
        val (activity, home) = dashboardTab<HomeFragment>()
        val balance = home.requireView().findViewById<TextView>(R.id.labelPointCount)
        // Waiting for Home to show the balance means the customer's data has loaded before the
        // toolbar opens the Point screen.
        StandIn.waitUntil { balance.text.toString() == "15.000 Point" }
        home.requireView().findViewById<View>(R.id.ryToolbarRight).performClick()
        val points = Robolectric.buildActivity(PointActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // tab() changes pages through this adapter, so the wait ensures it is set first.
        StandIn.waitUntil { points.findViewById<ViewPager2>(R.id.pointViewPager).adapter != null }
        return points
    }

    /** The rows the status tab at [position] lists, once it is shown. */
    private fun tab(points: PointActivity, position: Int): List<List<String>> {
        // Setting currentItem makes the pager create that page's fragment.
        points.findViewById<ViewPager2>(R.id.pointViewPager).currentItem = position
        lateinit var page: StatusPointFragment
        // FragmentStateAdapter tags its fragments "f" plus the item id, which by default equals
        // the position. The condition checks that the page's view exists and also stores the
        // fragment in page, so it is kept once the wait passes.
        StandIn.waitUntil { (points.supportFragmentManager.findFragmentByTag("f$position") as? StatusPointFragment)?.view?.also { page = points.supportFragmentManager.findFragmentByTag("f$position") as StatusPointFragment } != null }
        val list = page.requireView().findViewById<RecyclerView>(R.id.rvDataRedeem)
        val count = list.adapter?.itemCount ?: 0
        // The adapter can hold rows that are not laid out yet. Waiting for childCount to reach the
        // count makes getChildAt valid for every index, and with 0 rows the wait ends at once and
        // the result is empty.
        StandIn.waitUntil { list.childCount == count }
        // Each row becomes the list of texts StandIn.texts collects from its views, in the order
        // the assertions below compare.
        return (0 until count).map { StandIn.texts(list.getChildAt(it)) }
    }

    @Test
    fun theBalanceAndTheStatusTabsShowTheCustomersRedeems() {
        val points = points()
        assertEquals("15.000 Point", points.findViewById<TextView>(R.id.labelPointValue2).text.toString())
        // Tab 0 has no row for this customer at this point.
        assertEquals(emptyList<List<String>>(), tab(points, 0))
        val success = tab(points, 1).single()
        // The first five texts are the request id, the bank name, the masked account with its
        // holder, the points, and their rupiah value. 6.000 points at 2 rupiah each gives Rp
        // 12.000.
        assertEquals(listOf("REDEEM-C0001-1727740800", "BCA", "**** 7890 a/n BUDI SANTOSO", "6.000", "Rp 12.000"), success.take(5))
        // The same row also shows the contact email and phone.
        assertEquals(true, "cs@mnj.example" in success && "0800 111 222" in success)
        val page = points.supportFragmentManager.findFragmentByTag("f1") as StatusPointFragment
        page.requireView().findViewById<View>(R.id.phoneValue).performClick()
        val dial = shadowOf(points).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The phone text goes into a tel: URI, where each space is percent-encoded as %20.
        assertEquals("tel:0800%20111%20222", dial.dataString)
        // Tab 2 also holds a single row, and index 1 is its bank name.
        assertEquals("BRI", tab(points, 2).single()[1])

        // Pulling to refresh reloads the balance from the server.
        server.store.customers["C0001"]!!.addProperty("points", 12000)
        StandIn.pullToRefresh(points.findViewById(R.id.swipeRefresh))
        StandIn.waitUntil { points.findViewById<TextView>(R.id.labelPointValue2).text.toString() == "12.000 Point" }

        // A balance that cannot be fetched leaves the screen running.
        val asked = server.requests.size
        server.unavailable.add("GET point/get-points")
        StandIn.pullToRefresh(points.findViewById(R.id.swipeRefresh))
        // This wait proves the failing balance request was actually sent.
        StandIn.waitUntil { server.requests.drop(asked).any { it.startsWith("GET point/get-points") } }
        // The pause gives the failed reply time to come back and be handled before the log is
        // read. An empty CrashConfig log means nothing was logged under that tag.
        Thread.sleep(300)
        StandIn.waitUntil { true }
        assertTrue(ShadowLog.getLogsForTag("CrashConfig").isEmpty())
    }

    @Test
    fun aRedeemIsCheckedThenRecordedUnderRequest() {
        val points = points()
        // The add button starts the account screen for a result, and toAccount is kept to deliver
        // that result at the end.
        points.findViewById<View>(R.id.ryAddRedeem).performClick()
        val toAccount = shadowOf(points).nextStartedActivityForResult.intent
        // The controller is kept as screen so the activity can be recreated later.
        val screen = Robolectric.buildActivity(NoRekPageActivity::class.java, toAccount).setup()
        // account is a var because recreate() yields a new activity. refusal() and shownSheet()
        // read it each time they run, so they follow the new instance.
        var account = screen.get()
        // Each refusal taps Next and returns the latest toast. The checks run in a fixed order:
        // bank, holder name, account number, then terms.
        fun refusal(): String { account.findViewById<View>(R.id.nextConst).performClick(); return ShadowToast.getTextOfLatestToast() }
        assertEquals("Mohon pilih Bank Tujuan terlebih dahulu", refusal())
        lateinit var sheet: SelectBankBottomSheet
        // The sheet is found by its tag "Bank". sheet is reassigned on every call because a
        // recreated screen holds a new fragment instance.
        fun shownSheet() = StandIn.waitUntil { (account.supportFragmentManager.findFragmentByTag("Bank") as? SelectBankBottomSheet)?.view?.also { sheet = account.supportFragmentManager.findFragmentByTag("Bank") as SelectBankBottomSheet } != null }

        // A bank list that cannot be fetched stops the sheet's spinner.
        server.unavailable.add("GET bank/get-bank")
        account.findViewById<View>(R.id.rySelectBank).performClick()
        shownSheet()
        // The spinner must stop on a failed bank fetch too.
        StandIn.waitUntil { sheet.requireView().findViewById<View>(R.id.progressBarBank).visibility == View.GONE }
        sheet.requireView().findViewById<View>(R.id.ivClose).performClick()
        // Waiting for the tag to vanish ensures the next tap opens a new sheet and does not find
        // this closing one.
        StandIn.waitUntil { account.supportFragmentManager.findFragmentByTag("Bank") == null }
        // Clearing unavailable lets the next bank request succeed.
        server.unavailable.clear()

        // The bank sheet lists the server's banks, filtered as the user types; turned, the screen keeps it.
        account.findViewById<View>(R.id.rySelectBank).performClick()
        shownSheet()
        // The server lists 4 banks.
        StandIn.waitUntil { sheet.requireView().findViewById<RecyclerView>(R.id.rvBankList).adapter?.itemCount == 4 }
        // recreate() rebuilds the activity as a configuration change would. The fragment manager
        // restores the sheet, so shownSheet() picks up the new instance, which must show all 4
        // banks again.
        account = screen.recreate().get()
        shownSheet()
        val banks = sheet.requireView().findViewById<RecyclerView>(R.id.rvBankList)
        StandIn.waitUntil { banks.adapter?.itemCount == 4 }
        sheet.requireView().findViewById<SearchView>(R.id.searchBank).setQuery("bn", false)
        // The filter applies at once: "bn" leaves a single bank before any layout pass.
        assertEquals(1, banks.adapter!!.itemCount)
        StandIn.waitUntil { banks.childCount == 1 }
        banks.getChildAt(0).performClick()
        // Tapping the bank shows its name on the account screen.
        assertEquals("BNI", account.findViewById<TextView>(R.id.tvBankName).text.toString())

        assertEquals("Mohon masukkan Atas Nama terlebih dahulu", refusal())
        account.findViewById<EditText>(R.id.etName).setText("Budi Santoso")
        val number = account.findViewById<EditText>(R.id.etNoRek)
        number.setText("123456789")
        // Nine digits are refused.
        assertEquals("Nomor Rekening tidak valid", refusal())
        number.setText("1234567890123")
        // Thirteen digits are shown in groups of five, five and three, joined by dashes. The
        // no_rek check further down shows the dashes are not sent.
        assertEquals("12345-67890-123", number.text.toString())
        assertEquals("Mohon setujui Terms and Conditions", refusal())
        val terms = account.findViewById<CheckBox>(R.id.checkTC)
        assertEquals("Saya menyetujui syarat dan ketentuan penukaran poin.", terms.text.toString())
        terms.isChecked = true
        // With all four checks passed, Next starts the redeem screen for a result.
        account.findViewById<View>(R.id.nextConst).performClick()
        val toRedeem = shadowOf(account).nextStartedActivityForResult.intent
        val redeem = Robolectric.buildActivity(RedeemPointActivity::class.java, toRedeem).setup().get()

        // Points: not 0, at most the balance, worth the minimum (2 rupiah a point, at least Rp 10.000); then a phone number.
        val amount = redeem.findViewById<EditText>(R.id.etJumlahPoint)
        val phone = redeem.findViewById<EditText>(R.id.etPhoneNumber)
        val send = redeem.findViewById<View>(R.id.finish)
        // refused() fills both fields, taps send and reads the latest toast. The cases below
        // follow the screen's order of checks: zero points, balance, phone, then minimum value.
        fun refused(points: String, number: String): String {
            amount.setText(points); phone.setText(number); send.performClick(); return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("Mohon Masukkan Jumlah Poin", refused("0", "081234567890"))
        // 15001 is one point over the balance of 15000.
        assertEquals("Jumlah Poin tidak boleh melebihi poin yang kamu miliki saat ini", refused("15001", "081234567890"))
        assertEquals("Mohon Masukkan Nomor Handphone", refused("6000", ""))
        assertEquals("Nomor Handphone tidak valid", refused("6000", "08123"))
        // 4000 points are worth Rp 8.000, below the Rp 10.000 minimum, so the smallest accepted
        // amount is 5000 points. The phone is valid here, so the minimum is checked after the
        // phone.
        assertEquals("Minimal redeeem adalah Rp 10.000", refused("4000", "081234567890"))
        amount.setText("6000")
        // The total follows the typed amount: 6000 × 2 = Rp 12.000.
        assertEquals("Rp 12.000", redeem.findViewById<TextView>(R.id.tvTotal).text.toString())
        phone.setText("081234567890")

        // The server checks the balance again: points spent meanwhile are refused.
        server.store.customers["C0001"]!!.addProperty("points", 1000)
        // The screen compares 6000 with the 15000 it loaded, so the request reaches the
        // confirmation dialog, and only the server, now holding 1000, refuses it.
        send.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        StandIn.waitUntil { ShadowToast.getTextOfLatestToast() == "Gagal Melakukan Redeem" }
        server.store.customers["C0001"]!!.addProperty("points", 15000)
        send.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Success finishes the redeem screen before the success toast is read.
        StandIn.waitUntil { redeem.isFinishing }
        assertEquals("Permintaan Redeem Berhasil", ShadowToast.getTextOfLatestToast())
        val request = server.store.redeems.last()
        // The stored request has REQUEST status, the chosen bank's id, the account digits without
        // dashes, and the rupiah nominal 12000 rather than the 6000 points.
        assertEquals(listOf("REQUEST", "C0001", "009", "1234567890123", "12000"), listOf("status", "customer_id", "bank_id", "no_rek", "nominal").map { request[it].asString })

        // The result goes back through the account screen to the Point screen, which reloads.
        shadowOf(account).receiveResult(toRedeem, Activity.RESULT_OK, null)
        assertEquals(Activity.RESULT_OK, shadowOf(account).resultCode)
        shadowOf(points).receiveResult(toAccount, Activity.RESULT_OK, null)
        // 15.000 minus the 6.000 redeemed leaves 9.000, which the Point screen reloads once it
        // gets the result.
        StandIn.waitUntil { points.findViewById<TextView>(R.id.labelPointValue2).text.toString() == "9.000 Point" }
        // The new request now appears in tab 0.
        StandIn.waitUntil { points.supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById<RecyclerView>(R.id.rvDataRedeem)?.adapter?.itemCount == 1 }
    }
}
