/*
 * Drives the home dashboard's promotions through Robolectric: a home banner leads to a promo
 * screen, then its product, then the product's promo list and finally one promo's detail. A second
 * test covers the toolbar's points button and the navigation graph's reward route. Each step reads
 * the intent the previous screen started through its shadow and builds the next activity from it,
 * because Robolectric does not launch started activities by itself. The server from
 * StandIn.fresh() is created per test instance, and the titles and ids asserted here come from
 * what it returns.
 */
package com.dramebex.mnjdigital.feature.promo

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.dashboardTab
import com.dramebex.mnjdigital.feature.home.HomeFragment
import com.dramebex.mnjdigital.feature.home.HomePromoAdapter
import com.dramebex.mnjdigital.feature.point.PointActivity
import com.dramebex.mnjdigital.feature.promo_detail.PromoDetailActivity
import com.dramebex.mnjdigital.feature.promo_list.PromoListActivity
import com.dramebex.mnjdigital.feature.promo_product_detail.PromoProductDetailActivity
import com.dramebex.mnjdigital.feature.reward.RewardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PromotionsTest {

    private val server = StandIn.fresh()

    /**
     * Returns the dashboard's NavHostFragment together with the home tab, since the second test
     * drives navigation through the host directly; first throws if the activity holds no
     * NavHostFragment.
     */
    private fun dashboard(): Pair<NavHostFragment, HomeFragment> {
        val (activity, home) = dashboardTab<HomeFragment>()
        return activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment to home
    }

    @Test
    fun aBannerOpensItsPromoAndThePromoItsProductsPromotions() {
        val (_, home) = dashboard()
        val pager = home.requireView().findViewById<ViewPager>(R.id.promoViewPager)
        // The pager fills asynchronously, so the test waits until the adapter reports both banners
        // and at least one page view exists; findViewById then clicks the first banner image found
        // in the pager.
        StandIn.waitUntil { (pager.adapter as HomePromoAdapter).count == 2 && pager.findViewById<View>(R.id.promoImageView) != null }
        pager.findViewById<View>(R.id.promoImageView).performClick()
        val promoIntent = shadowOf(home.requireActivity()).nextStartedActivity
        val promo = Robolectric.buildActivity(PromoActivity::class.java, promoIntent).setup().get()
        assertEquals("Promo Akhir Tahun", promo.findViewById<TextView>(R.id.tvTitlePromo).text.toString())
        // trim drops whitespace around the description, so only the text itself is compared.
        assertEquals("Diskon Paracetamol 10%", promo.findViewById<TextView>(R.id.tvDescription).text.toString().trim())

        promo.findViewById<View>(R.id.rySaveRegister).performClick()
        val productIntent = shadowOf(promo).nextStartedActivity
        assertEquals("P0001", productIntent.getStringExtra("product_id"))
        val product = Robolectric.buildActivity(PromoProductDetailActivity::class.java, productIntent).setup().get()
        // The promo discount row turns visible only once the product's details have loaded, so it
        // serves as the ready signal before it is clicked.
        StandIn.waitUntil { product.findViewById<View>(R.id.ryPromoDiscount).visibility == View.VISIBLE }

        product.findViewById<View>(R.id.ryPromoDiscount).performClick()
        val list = Robolectric.buildActivity(PromoListActivity::class.java, shadowOf(product).nextStartedActivity).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.promo_list_recycler_view)
        StandIn.waitUntil { rows.findViewHolderForAdapterPosition(0) != null }
        // Exactly one promotion applies to this product, so row 0 is the only row to tap.
        assertEquals(1, rows.adapter!!.itemCount)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detailIntent = shadowOf(list).nextStartedActivity
        assertEquals(PromoDetailActivity::class.java.name, detailIntent.component!!.className)
        val detail = Robolectric.buildActivity(PromoDetailActivity::class.java, detailIntent).setup().get()
        assertTrue("Diskon 10% untuk pembelian 1 karton" in StandIn.texts(detail.window.decorView))
    }

    @Test
    fun theToolbarButtonOpensThePointsAndTheGraphLeadsToTheRewardScreen() {
        val (host, home) = dashboard()
        home.requireView().findViewById<View>(R.id.ryToolbarRight).performClick()
        assertEquals(PointActivity::class.java.name, shadowOf(home.requireActivity()).nextStartedActivity.component!!.className)

        // Navigating on the NavController checks that the action exists in the graph; the reward
        // screen counts as shown once it becomes the host's primary navigation fragment.
        host.navController.navigate(R.id.action_dashboard_fragment_to_reward_fragment)
        StandIn.waitUntil { host.childFragmentManager.primaryNavigationFragment is RewardFragment }
    }
}
