/*
 * Drives the forgot-password screen from typing to result. send opens a fresh activity, types an
 * address and taps the button, and each test then reads the outcome from the window, from toasts,
 * or from the server object's outbox. An address the server knows gets an information dialog and a
 * mail with the reset subject. An unknown address gets the same dialog with a refusal. Empty and
 * malformed addresses are stopped by a toast.
 */
package com.dramebex.mnjdigital.feature.forgot_pass

import android.view.View
import android.widget.EditText
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {

    private val server = StandIn.fresh()

    private fun send(email: String): ForgotPasswordActivity {
        val activity = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.edtEmail).setText(email)
        activity.findViewById<View>(R.id.btnOke).performClick()
        return activity
    }

    @Test
    fun aKnownEmailGetsTheResetLink() {
        val activity = send("budi@apotekbudi.id")
        StandIn.waitUntil { activity.findViewById<View>(R.id.dialogInformation).visibility == View.VISIBLE }
        assertTrue("Link Reset Password berhasil dikirim" in StandIn.texts(activity.window.decorView))
        assertTrue(server.store.outbox.any { it.to == "budi@apotekbudi.id" && it.subject == "Reset password" })
    }

    @Test
    fun unknownEmptyAndMalformedEmailsAreRefused() {
        val unknown = send("siapa@entah.id")
        StandIn.waitUntil { unknown.findViewById<View>(R.id.dialogInformation).visibility == View.VISIBLE }
        assertTrue("Email tidak terdaftar" in StandIn.texts(unknown.window.decorView))

        // The empty and malformed cases read the toast without waiting, so the toast must already
        // be showing when the click returns.
        send("")
        assertEquals("Email masih kosong", ShadowToast.getTextOfLatestToast())
        send("budi@")
        assertEquals("Format alamat email tidak dikenali", ShadowToast.getTextOfLatestToast())
    }
}
