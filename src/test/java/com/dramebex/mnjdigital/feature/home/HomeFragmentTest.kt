/*
 * Checks the dashboard's Home tab: the paged catalogue, today's promos, the banners, load errors
 * with retry, and a one-time notice for a customer without SIPA. home signs in and returns the
 * loaded tab, products reads the catalogue adapter's count, and scrollToBottom makes the page ask
 * for more. Tests steer the server object through its unavailable set and its store. They read its
 * request log to see which pages were asked for.
 */
package com.dramebex.mnjdigital.feature.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.dashboardTab
import com.dramebex.mnjdigital.feature.cart.CartFragment
import com.dramebex.mnjdigital.feature.dashboard.DashboardFragment
import com.dramebex.mnjdigital.feature.navigation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    private val server = StandIn.fresh()

    /** Opens the app's dashboard as a signed-in user and returns its Home tab once loaded. */
    private fun home(username: String = "budi01", password: String = "rahasia123"): HomeFragment {
        return dashboardTab<HomeFragment>(username = username, password = password).second
    }

    /**
     * Counts the adapter's items rather than laid-out rows, so rows off screen are counted too.
     */
    private fun HomeFragment.products() = requireView().findViewById<RecyclerView>(R.id.productRecyclerView).adapter!!.itemCount

    /** Scrolls the catalogue up and down again, as a user does to reach its end. */
    private fun HomeFragment.scrollToBottom() {
        val scroll = requireView().findViewById<androidx.core.widget.NestedScrollView>(R.id.nestedScroll)
        // Scrolling to the top first makes each call a real change of position. Two scrolls to the
        // bottom in a row would not move the view and would report no scroll.
        scroll.scrollTo(0, 0)
        scroll.scrollTo(0, scroll.getChildAt(0).height)
    }

    @Test
    fun theCatalogueLoadsPageByPageUntilTheServersTotal() {
        val home = home()
        // The first page brings 20 products, and the three categories load alongside it.
        StandIn.waitUntil { home.products() >= 20 }
        assertEquals(3, home.requireView().findViewById<RecyclerView>(R.id.categoryRecyclerView).adapter!!.itemCount)
        // Today's promos for this customer: the vitamin group and its own product promo.
        val todayPromo = home.requireView().findViewById<RecyclerView>(R.id.miniPromoRecyclerView)
        StandIn.waitUntil { todayPromo.adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, todayPromo.visibility)

        // The second page adds the last 3 rows, 20 + 3 = 23; the scroll is repeated inside the
        // wait until they arrive.
        StandIn.waitUntil { home.scrollToBottom(); home.products() == 23 }
        // Three more scrolls at the end give the list chances to ask for a third page, and the
        // next assertion checks that it never did.
        repeat(3) { home.scrollToBottom(); StandIn.waitUntil { true } }
        // Two pages of 20 cover the server's 23 rows; no third page is asked for.
        assertTrue(server.requests.none { it.startsWith("GET product/get-product?page=3&") })
        assertEquals(23, home.products())

        // Back to Beranda from Keranjang: the list is built again from its first page.
        val dashboard = home.requireParentFragment() as DashboardFragment
        dashboard.requireView().findViewById<View>(R.id.navigation2).performClick()
        StandIn.waitUntil { dashboard.childFragmentManager.findFragmentById(R.id.fragmentLayout) is CartFragment }
        dashboard.requireView().findViewById<View>(R.id.navigation0).performClick()
        // home.view is null while another tab is shown, so the wait first needs the view back
        // before it counts products.
        StandIn.waitUntil { home.view != null && home.products() == 20 }
        StandIn.waitUntil { home.scrollToBottom(); home.products() == 23 }
    }

    @Test
    fun aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        // Every catalogue request fails, so the first load ends on the empty layout with its error
        // text.
        server.unavailable.add("GET product/get-product")
        val home = home()
        val empty = home.requireView().findViewById<View>(R.id.emptyLayout)
        StandIn.waitUntil { empty.visibility == View.VISIBLE }
        assertTrue("Layanan sedang tidak tersedia" in StandIn.texts(empty))

        server.unavailable.clear()
        empty.findViewById<View>(R.id.ryUlangi).performClick()
        StandIn.waitUntil { home.products() == 20 }

        // A next page that fails is asked for again on the next scroll.
        server.unavailable.add("GET product/get-product")
        // Scrolls until the second page is requested while requests fail, then waits for the
        // loading view to hide before requests are let through again.
        StandIn.waitUntil { home.scrollToBottom(); server.requests.any { it.startsWith("GET product/get-product?page=2&") } }
        StandIn.waitUntil { home.requireView().findViewById<View>(R.id.loading).visibility == View.GONE }
        server.unavailable.clear()
        // The failed second page is asked for again on later scrolls, and once it succeeds the
        // list reaches 23.
        StandIn.waitUntil { home.scrollToBottom(); home.products() == 23 }
    }

    @Test
    fun refreshingShowsTheServersNewBanners() {
        val home = home()
        // Counts only banner fragments still added and not detached, sorted by id, so replaced
        // pages left in the fragment manager are ignored.
        fun banners() = home.childFragmentManager.fragments.filterIsInstance<HomePromoFragment>()
            .filter { it.isAdded && !it.isDetached }.map { it.requireArguments().getString(HomePromoFragment.BANNER_ID) }.sortedBy { it }
        StandIn.waitUntil { banners() == listOf("1", "2") }

        // The first stored banner's id changes from 1 to 9, so a refresh that rereads the server
        // shows banners 2 and 9.
        server.store.banners[0].addProperty("banner_id", "9")
        StandIn.pullToRefresh(home.requireView().findViewById(R.id.refresh))
        StandIn.waitUntil { banners() == listOf("2", "9") }
    }

    @Test
    fun aCustomerWithoutSipaIsToldOnceThatMedicinesCannotBeOrdered() {
        home("dewi03", "rahasia789")
        // Signing in as dewi03 brings up the notice as the newest dialog, with the message as its
        // first text.
        val notice = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Produk OBAT tidak dapat dipesan", StandIn.texts(notice.window!!.decorView).first())
        notice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        StandIn.waitUntil { !notice.isShowing }

        // Clears the recorded dialogs so the test can check that a second dashboard in the same
        // session shows none.
        ShadowDialog.reset()
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        StandIn.waitUntil { true }
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(activity.isFinishing)
    }
}
