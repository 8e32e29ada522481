package com.dramebex.mnjdigital.feature.notification

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.feature.dashboard.DashboardFragment
import com.dramebex.mnjdigital.feature.navigation.NavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationFragmentTest {

    private val server = StandIn.fresh()

    @Test
    fun theNotificationTabShowsItsEmptyState() {
        Robolectric.buildActivity(NavigationActivity::class.java).setup() // first launch logs out once
        StandIn.logIn()
        val activity = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val dashboard = activity.supportFragmentManager.fragments.first { it is NavHostFragment }
            .childFragmentManager.primaryNavigationFragment as DashboardFragment
        dashboard.requireView().findViewById<View>(R.id.navigation3).performClick()
        lateinit var tab: View
        StandIn.waitUntil { (dashboard.childFragmentManager.findFragmentById(R.id.fragmentLayout) as? NotificationFragment)?.view?.also { tab = it } != null }
        val texts = StandIn.texts(tab)
        assertTrue("Notifikasi" in texts && "Belum ada notifikasi" in texts)
        assertEquals(View.GONE, tab.findViewById<RecyclerView>(R.id.notificationRecyclerView).visibility)
    }
}
