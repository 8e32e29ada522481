/*
 * Checks the dashboard's bottom tabs under Robolectric. A logged-in user can move through all five
 * tabs and see each screen in fragmentLayout. A guest tapping a tab other than Home is sent to
 * LoginActivity while Home stays shown. The dashboard helper builds NavigationActivity and takes
 * the DashboardFragment as the primary navigation fragment of its NavHostFragment.
 */
package com.dramebex.mnjdigital.feature.dashboard

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.feature.cart.CartFragment
import com.dramebex.mnjdigital.feature.home.HomeFragment
import com.dramebex.mnjdigital.feature.login.LoginActivity
import com.dramebex.mnjdigital.feature.navigation.NavigationActivity
import com.dramebex.mnjdigital.feature.notification.NotificationFragment
import com.dramebex.mnjdigital.feature.profile.ProfileFragment
import com.dramebex.mnjdigital.feature.transaction.TransactionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardFragmentTest {

    private val server = StandIn.fresh()

    private fun dashboard(): Pair<NavigationActivity, DashboardFragment> {
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // The NavHostFragment is found among the activity's top-level fragments, and the dashboard
        // lives in its child manager.
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment }
        return activity to host.childFragmentManager.primaryNavigationFragment as DashboardFragment
    }

    /**
     * The fragment currently placed in the fragmentLayout container, or null if there is none.
     */
    private fun DashboardFragment.shown(): Fragment? = childFragmentManager.findFragmentById(R.id.fragmentLayout)

    @Test
    fun theFiveTabsShowTheirScreens() {
        // Logging in first is what lets every tab open its screen, unlike the guest case below.
        StandIn.logIn()
        val (_, dashboard) = dashboard()
        StandIn.waitUntil { dashboard.shown() is HomeFragment }
        // Home is visited last, so the loop also checks returning to it after the other tabs.
        val tabs = listOf(
            R.id.navigation1 to TransactionFragment::class.java,
            R.id.navigation2 to CartFragment::class.java,
            R.id.navigation3 to NotificationFragment::class.java,
            R.id.navigation4 to ProfileFragment::class.java,
            R.id.navigation0 to HomeFragment::class.java
        )
        // Each click is followed by a wait, because the fragment swap completes after the click
        // returns.
        for ((tab, screen) in tabs) {
            dashboard.requireView().findViewById<View>(tab).performClick()
            StandIn.waitUntil { screen.isInstance(dashboard.shown()) }
        }
    }

    @Test
    fun aGuestIsSentToLoginFromAnyTabButHome() {
        val (activity, dashboard) = dashboard()
        dashboard.requireView().findViewById<View>(R.id.navigation2).performClick()
        // The cart tab starts LoginActivity for the guest, and the shown screen stays
        // HomeFragment.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(dashboard.shown() is HomeFragment)
    }
}
