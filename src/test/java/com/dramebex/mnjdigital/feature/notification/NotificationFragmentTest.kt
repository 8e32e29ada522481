/*
 * Opens the dashboard's notification tab against a fresh server and checks that, with nothing to
 * list, the tab shows its title and empty-state message while the notification list stays hidden.
 */
package com.dramebex.mnjdigital.feature.notification

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.dashboardTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationFragmentTest {

    private val server = StandIn.fresh()

    @Test
    fun theNotificationTabShowsItsEmptyState() {
        val tab = dashboardTab<NotificationFragment>(R.id.navigation3).second.requireView()
        val texts = StandIn.texts(tab)
        assertTrue("Notifikasi" in texts && "Belum ada notifikasi" in texts)
        // The list must be GONE, not merely empty, so an empty adapter alone would not pass this
        // check.
        assertEquals(View.GONE, tab.findViewById<RecyclerView>(R.id.notificationRecyclerView).visibility)
    }
}
