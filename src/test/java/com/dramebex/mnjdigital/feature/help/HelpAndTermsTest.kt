/*
 * Checks the screens reached from the account tab's menu: help, privacy policy and terms.
 * fromAccountMenu opens the dashboard on that tab, taps a menu row by its title and returns the
 * intent the tap started, and each test builds its activity from that intent. Lists and pages are
 * filled from the server object, so every check waits for its load. The terms test also marks one
 * endpoint unavailable to see the screen's fallback text.
 */
package com.dramebex.mnjdigital.feature.help

import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.dashboardTab
import com.dramebex.mnjdigital.feature.privacy_policy.PrivacyPolicyActivity
import com.dramebex.mnjdigital.feature.profile.ProfileFragment
import com.dramebex.mnjdigital.feature.terms_and_condition.TermsConditionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpAndTermsTest {

    private val server = StandIn.fresh()

    /** The screen the account tab's menu row [title] starts, tapped as the signed-in user. */
    private fun fromAccountMenu(title: String): Intent {
        val (activity, profile) = dashboardTab<ProfileFragment>(R.id.navigation4)
        val menu = profile.requireView().findViewById<RecyclerView>(R.id.profileRecyclerView)
        // All five menu rows must be laid out before they are searched; first throws, failing the
        // test, if no row shows the title.
        StandIn.waitUntil { menu.childCount == 5 }
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { title in StandIn.texts(it) }.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun helpListsTheServersEntriesAndItsContactsStartTheirIntents() {
        val help = Robolectric.buildActivity(HelpActivity::class.java, fromAccountMenu("Bantuan")).setup().get()
        val list = help.findViewById<RecyclerView>(R.id.faqRecyclerView)
        // The three entries must be bound before they are read. Sorted as text, 10 would come
        // before 2, so the expected order below shows a numeric sort.
        StandIn.waitUntil { list.childCount == 3 }
        // In help_order as numbers: 1, 2, 10.
        assertEquals(
            listOf(listOf("Bagaimana cara memesan?"), listOf("Kapan pesanan dikirim?"), listOf("Bagaimana cara membayar tagihan?")),
            (0 until 3).map { StandIn.texts(list.getChildAt(it)) }
        )
        val row = list.getChildAt(1)
        // The first tap opens the row to show its answer and the second closes it again, so the
        // row shows two texts and then one.
        row.performClick()
        assertEquals(listOf("Kapan pesanan dikirim?", "Pesanan dikirim dalam 2 hari kerja."), StandIn.texts(row))
        row.performClick()
        assertEquals(listOf("Kapan pesanan dikirim?"), StandIn.texts(row))

        // Taps a contact icon and returns the intent the tap started, or null when it started
        // none, as for Facebook.
        fun contact(id: Int): Intent? {
            help.findViewById<View>(id).performClick()
            return shadowOf(help).nextStartedActivity
        }
        assertEquals("https://twitter.com/example_brand", contact(R.id.icon_twitter)!!.dataString)
        assertEquals("https://instagram.com/example_brand", contact(R.id.icon_instagram)!!.dataString)
        // The WhatsApp link carries a prefilled message with the signed-in username, budi01, in
        // its text query parameter.
        val whatsApp = contact(R.id.icon_whatsapp)!!
        assertEquals(Intent.ACTION_VIEW, whatsApp.action)
        assertEquals("Hallo, saya budi01, mohon bantuannya.", whatsApp.data!!.getQueryParameter("text"))
        // The email icon starts a chooser, so the mail intent itself is read from the chooser's
        // EXTRA_INTENT extra.
        val email = contact(R.id.icon_email)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals(listOf("support@company.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals(null, contact(R.id.icon_facebook))
        // Facebook starts nothing and shows a message in the window instead.
        StandIn.waitUntil { "Facebook belum tersedia" in StandIn.texts(help.window.decorView) }
    }

    @Test
    fun thePrivacyPolicyLoadsTheServersText() {
        val privacy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java, fromAccountMenu("Kebijakan Privasi")).setup().get()
        assertTrue("Kebijakan Privasi" in StandIn.texts(privacy.findViewById(R.id.toolbar_back_privacy)))
        val page = shadowOf(privacy.findViewById<WebView>(R.id.webView_kebijakan_privasi))
        StandIn.waitUntil { page.lastLoadData != null }
        assertTrue("Data Anda hanya dipakai untuk pesanan." in page.lastLoadData.data)
    }

    @Test
    fun theTermsLoadTheServersTextOrSayTheyAreNotFound() {
        // Built with no intent, unlike the privacy screen, since only the page contents are
        // checked here.
        val terms = Robolectric.buildActivity(TermsConditionActivity::class.java).setup().get()
        assertTrue("Syarat dan Ketentuan" in StandIn.texts(terms.findViewById(R.id.toolbar_back_syarat)))
        val page = shadowOf(terms.findViewById<WebView>(R.id.webView_syarat_ketentuan))
        StandIn.waitUntil { page.lastLoadData != null }
        assertTrue("Harga dapat berubah sewaktu-waktu." in page.lastLoadData.data)

        // Pulling to refresh while the service fails shows the screen's own text.
        server.unavailable.add("GET term/get-term-condition")
        StandIn.pullToRefresh(terms.findViewById(R.id.refresh))
        StandIn.waitUntil { page.lastLoadData.data == "Syarat dan ketentuan tidak ditemukan" }
    }
}
