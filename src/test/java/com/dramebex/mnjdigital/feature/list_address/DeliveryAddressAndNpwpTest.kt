/*
 * Checks how the chosen delivery address and NPWP become the session's defaults in
 * LoginControllerImpl. After logging in, the address list shows only active addresses, with the
 * current default ticked, and ticking another makes it the default at once. The NPWP screen
 * enables its button only after a card is chosen. Confirming saves that NPWP and finishes the
 * screen.
 */
package com.dramebex.mnjdigital.feature.list_address

import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.feature.npwp.NPWPActivity
import com.dramebex.mnjdigital.row
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeliveryAddressAndNpwpTest {

    private val server = StandIn.fresh()

    @Test
    fun theChosenActiveAddressAndNpwpBecomeTheDefaults() {
        StandIn.logIn()
        val addresses = Robolectric.buildActivity(ListAddressActivity::class.java).setup().get()
        val list = addresses.findViewById<RecyclerView>(R.id.rvListAddress)
        // The inactive third address is not offered.
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(list.row(0).findViewById<CheckBox>(R.id.checkBox4).isChecked)
        list.row(1).findViewById<CheckBox>(R.id.checkBox4).performClick()
        // The default changes on the tick itself, with no button press.
        assertEquals("Gudang Budi Sehat", LoginControllerImpl.instance.defaultAddress!!.name)

        val npwp = Robolectric.buildActivity(NPWPActivity::class.java).setup().get()
        val rows = npwp.findViewById<RecyclerView>(R.id.npwpRecyclerView)
        assertFalse(npwp.findViewById<View>(R.id.button).isEnabled)
        // Choosing a row's card is what enables the confirm button.
        rows.row(1).findViewById<View>(R.id.cardView).performClick()
        assertTrue(npwp.findViewById<View>(R.id.button).isEnabled)
        npwp.findViewById<View>(R.id.button).performClick()
        assertEquals("019876543210000", LoginControllerImpl.instance.defaultNPWP!!.npwpNo)
        assertTrue(npwp.isFinishing)
    }
}
