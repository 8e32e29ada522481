/*
 * Checks that the launcher entry of the app's manifest is the splash screen, and that once its
 * delayed work runs it starts the login screen and finishes itself.
 */
package com.dramebex.mnjdigital.feature.splash_screen

import com.dramebex.mnjdigital.feature.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {

    @Test
    fun launcherSplashHandsOverToLogin() {
        val application = RuntimeEnvironment.getApplication()
        // The !! fails the test with a NullPointerException when no launcher activity is declared.
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        assertEquals(SplashScreenActivity::class.java.name, launch.component!!.className)

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        // The splash hand-over is posted work, so the main looper is advanced one second first;
        // the assertions below pass only if the hand-over is due within that second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
