/*
 * Exercises the login screen through StandIn.loginScreen, which types a username and password and
 * returns the activity. A good log-in starts NavigationActivity and fills LoginControllerImpl with
 * the user and a default address. Empty fields and a wrong password are refused with toasts. An
 * unverified user is sent to ResendEmailVerificationActivity for a result, which the test hands
 * back to the login screen itself. Version checks are counted in the server object's request log.
 */
package com.dramebex.mnjdigital.feature.login

import android.widget.EditText
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.StandIn
import com.dramebex.mnjdigital.feature.navigation.NavigationActivity
import com.dramebex.mnjdigital.feature.resend_email_verification.ResendEmailVerificationActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val server = StandIn.fresh()

    @Test
    fun loggingInOpensTheDashboardAndChecksForUpdates() {
        val login = StandIn.loginScreen("budi01", "rahasia123")
        // The dashboard starts only after the server answers, so the test waits for it.
        StandIn.waitUntil { shadowOf(login).peekNextStartedActivity() != null }

        assertEquals(NavigationActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertTrue(LoginControllerImpl.instance.isLogin())
        assertEquals("C0001", LoginControllerImpl.instance.user()!!.customer_no)
        assertEquals("0", LoginControllerImpl.instance.defaultAddress!!.addressLineNo)

        // A fresh install: the first dashboard keeps the session that this log-in made.
        val versionChecks = server.requests.count { it == "GET get-version" }
        Robolectric.buildActivity(NavigationActivity::class.java).setup()
        assertTrue(LoginControllerImpl.instance.isLogin())
        StandIn.waitUntil { server.requests.count { it == "GET get-version" } > versionChecks }
        StandIn.waitUntil { true }
        // With the stored version unchanged, the check shows no dialog.
        assertNull(ShadowDialog.getLatestDialog())

        // Changing the stored version makes the next dashboard's check show a dialog.
        server.store.appVersion = "1004400"
        Robolectric.buildActivity(NavigationActivity::class.java).setup()
        StandIn.waitUntil { ShadowDialog.getLatestDialog() != null }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun missingFieldsAndAWrongPasswordAreRefused() {
        StandIn.loginScreen("", "rahasia123")
        // Empty fields are refused at once, so each toast is read without waiting.
        assertEquals("Mohon isi username Anda", ShadowToast.getTextOfLatestToast())
        StandIn.loginScreen("budi01", "")
        assertEquals("Mohon isi kata sandi Anda", ShadowToast.getTextOfLatestToast())

        val login = StandIn.loginScreen("budi01", "salah")
        // A wrong password needs the server's answer, so the toast is awaited. No screen starts
        // and no session is kept.
        StandIn.waitUntil { ShadowToast.getTextOfLatestToast() == "Username atau kata sandi salah" }
        assertNull(shadowOf(login).peekNextStartedActivity())
        assertFalse(LoginControllerImpl.instance.isLogin())
    }

    @Test
    fun anUnverifiedUserResendsTheVerificationMail() {
        val login = StandIn.loginScreen("sari02", "rahasia456")
        StandIn.waitUntil { shadowOf(login).peekNextStartedActivityForResult() != null }
        val forResult = shadowOf(login).nextStartedActivityForResult
        assertEquals(ResendEmailVerificationActivity::class.java.name, forResult.intent.component!!.className)

        val resend = Robolectric.buildActivity(ResendEmailVerificationActivity::class.java, forResult.intent).setup().get()
        // An address with no domain is refused by a toast, and the screen stays open.
        resend.findViewById<EditText>(R.id.edtEmail).setText("sari.baru@")
        resend.findViewById<android.view.View>(R.id.btnOke).performClick()
        assertEquals("Format alamat email tidak dikenali", ShadowToast.getTextOfLatestToast())
        assertFalse(resend.isFinishing)

        resend.findViewById<EditText>(R.id.edtEmail).setText("sari.baru@tokosari.id")
        resend.findViewById<android.view.View>(R.id.btnOke).performClick()
        assertTrue(resend.isFinishing)
        // Activities built separately are not linked, so the resend screen's result code and
        // intent are delivered to the login screen here.
        shadowOf(login).receiveResult(forResult.intent, shadowOf(resend).resultCode, shadowOf(resend).resultIntent)

        // The result makes the login screen send a mail to the new address and store it as
        // sari02's email.
        StandIn.waitUntil { server.store.outbox.any { it.to == "sari.baru@tokosari.id" } }
        assertEquals("sari.baru@tokosari.id", server.store.user("sari02")!!["email"].asString)
        StandIn.waitUntil { "Email verifikasi telah di kirim." in StandIn.texts(login.window.decorView) }
    }
}
