/*
 * Covers the product search screen from the places the home tab opens it. The search field lists
 * all products page by page, a category row or a promo group limits the list, and a query with no
 * match shows the empty state. Each test builds SearchActivity from the intent home started, types
 * through the toolbar's SearchView and waits on the result list's item count. Failures and late
 * answers come from controlling the server: listed request prefixes fail, and holding the store's
 * lock delays answers. Results from the detail and success screens are passed back by hand, ending
 * on the dashboard's cart tab.
 */
package com.dramebex.mnjdigital.feature.search

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.dashboardTab
import com.dramebex.mnjdigital.feature.cart.CartFragment
import com.dramebex.mnjdigital.feature.dashboard.DashboardFragment
import com.dramebex.mnjdigital.feature.home.HomeFragment
import com.dramebex.mnjdigital.feature.insert_cart_success.InsertCartSuccessActivity
import com.dramebex.mnjdigital.feature.promo_product_detail.PromoProductDetailActivity
import com.dramebex.mnjdigital.row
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
class SearchActivityTest {

    private val server = StandIn.fresh()

    private fun home(): HomeFragment {
        // Only the home tab is needed, so the dashboard activity is dropped.
        return dashboardTab<HomeFragment>().second
    }

    /** Taps row [index] of the home list [listId] and opens the search screen the tap asks for. */
    private fun HomeFragment.openFrom(listId: Int, index: Int): SearchActivity {
        val list = requireView().findViewById<RecyclerView>(listId)
        StandIn.waitUntil { list.findViewHolderForAdapterPosition(index) != null }
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // Home starts the search for a result, so the intent is read from the for-result list.
        return open(shadowOf(requireActivity()).nextStartedActivityForResult.intent)
    }

    private fun open(intent: Intent): SearchActivity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()

    private fun SearchActivity.count() = findViewById<RecyclerView>(R.id.rvProductSearchResult).adapter!!.itemCount

    private fun SearchActivity.type(query: String) {
        // The query is set without submitting, so any search must come from the text change; the
        // main looper is then advanced by one second so work posted after the change runs.
        findViewById<View>(R.id.toolbarSearch).findViewById<SearchView>(R.id.searchView).setQuery(query, false)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun theSearchFieldSearchesAllProductsPageByPageAndSeeingTheCartOpensItsTab() {
        val home = home()
        home.requireView().findViewById<EditText>(R.id.search_src_text).performClick()
        val toSearch = shadowOf(home.requireActivity()).nextStartedActivityForResult.intent
        val search = open(toSearch)
        // The first page holds 20 products.
        StandIn.waitUntil { search.count() == 20 }

        val scroll = search.findViewById<NestedScrollView>(R.id.nestedScroll)
        fun scrollToBottom() {
            // Scrolling to the top first makes each call a fresh scroll to the bottom, even when
            // the view is already there.
            scroll.scrollTo(0, 0)
            scroll.scrollTo(0, scroll.getChildAt(0).height)
        }
        // A next page that fails is asked for again on the next scroll.
        server.unavailable.add("GET product/get-product")
        StandIn.waitUntil { scrollToBottom(); server.requests.any { it.startsWith("GET product/get-product?page=2&") } }
        // The loading view hides again once the failed page has returned.
        StandIn.waitUntil { search.findViewById<View>(R.id.loading).visibility == View.GONE }
        server.unavailable.clear()
        // Once the failure is cleared, a later scroll asks for page 2 again and adds 3 products:
        // 20 + 3 = 23.
        StandIn.waitUntil { scrollToBottom(); search.count() == 23 }

        // A search sent while the one before is still on its way shows only its own results.
        val field = search.findViewById<View>(R.id.toolbarSearch).findViewById<SearchView>(R.id.searchView)
        synchronized(server.store) { // the stand-in answers "mg" only once "vitamin" is sent
            search.type("mg")
            StandIn.waitUntil { server.requests.any { "search=mg" in it } }
            // The second query is submitted while mg is still unanswered.
            field.setQuery("vitamin", true)
        }
        StandIn.waitUntil { server.requests.any { "search=vitamin" in it } }
        Thread.sleep(300)
        StandIn.waitUntil { true }
        // Only the vitamin results remain, 5 of them, with nothing from the earlier mg answer.
        assertEquals(5, search.count())

        // A found product goes to the cart, and "Lihat Keranjang" comes back to the dashboard's cart tab.
        search.findViewById<RecyclerView>(R.id.rvProductSearchResult).row(0).findViewById<View>(R.id.llProduct).performClick()
        val toDetail = shadowOf(search).nextStartedActivityForResult.intent
        val detail = Robolectric.buildActivity(PromoProductDetailActivity::class.java, toDetail).setup().get()
        StandIn.waitUntil { detail.findViewById<View>(R.id.mainLayout).visibility == View.VISIBLE }
        detail.findViewById<View>(R.id.plusBox).performClick()
        detail.findViewById<View>(R.id.ryPreFinalAct).performClick()
        val toAdded = shadowOf(detail).nextStartedActivityForResult.intent
        val added = Robolectric.buildActivity(InsertCartSuccessActivity::class.java, toAdded).setup().get()
        added.findViewById<View>(R.id.btnNegative).performClick()
        shadowOf(detail).receiveResult(toAdded, shadowOf(added).resultCode, shadowOf(added).resultIntent)
        // Each result is handed back by hand, from dialog to detail, detail to search and search
        // to home, because Robolectric does not pass results between separately built activities.
        shadowOf(search).receiveResult(toDetail, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        shadowOf(home.requireActivity()).receiveResult(toSearch, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        val dashboard = home.requireParentFragment() as DashboardFragment
        StandIn.waitUntil { dashboard.childFragmentManager.findFragmentById(R.id.fragmentLayout) is CartFragment }
    }

    @Test
    fun aCategoryAndAPromoGroupShowOnlyTheirProducts() {
        val home = home()
        val category = home.openFrom(R.id.categoryRecyclerView, 1)
        // The tapped category is the one marked.
        val categories = home.requireView().findViewById<RecyclerView>(R.id.categoryRecyclerView)
        fun background(index: Int) = shadowOf(categories.row(index).findViewById<ImageView>(R.id.categoryBackground).drawable).createdFromResId
        // The tapped category uses the active background, while the others keep the inactive one.
        StandIn.waitUntil { background(1) == R.drawable.bg_prodcat_active }
        assertEquals(R.drawable.bg_prodcat_nonactive, background(0))
        assertEquals("Vitamin", category.findViewById<android.widget.TextView>(R.id.tvTitlePage).text.toString())
        StandIn.waitUntil { category.count() == 8 }
        // The query narrows the category's 8 products to 1.
        category.type("c 500")
        StandIn.waitUntil { category.count() == 1 }

        val group = home.openFrom(R.id.miniPromoRecyclerView, 0)
        assertEquals("Vitamin Hemat", group.findViewById<android.widget.TextView>(R.id.tvTitlePage).text.toString())
        StandIn.waitUntil { group.count() == 8 }
        // The group's products are requested by its code, starting with a first page of 20.
        assertTrue(server.requests.any { it.startsWith("GET product/get-product-by-group?page=1&size=20&group=GRP01") })
    }

    @Test
    fun noMatchShowsTheEmptyState() {
        // An empty CATEGORY_CODE opens the unfiltered list, whose first page holds 20 products.
        val search = open(Intent().putExtra("CATEGORY_CODE", ""))
        StandIn.waitUntil { search.count() == 20 }
        search.type("xyz")
        val empty = search.findViewById<View>(R.id.empty_layout)
        StandIn.waitUntil { empty.visibility == View.VISIBLE }
        // The empty state quotes the query that found nothing.
        assertTrue("Produk \"xyz\" tidak ditemukan" in StandIn.texts(empty))
    }
}
