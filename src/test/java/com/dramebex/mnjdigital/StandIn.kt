package com.dramebex.mnjdigital

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dramebex.mnjdigital.feature.login.LoginActivity
import com.dramebex.mnjdigital.feature.navigation.NavigationActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import standin.server.StandInServer

/** The stand-in server for the tests: one per test JVM, which the app's base URL setting points at. */
object StandIn {

    val server: StandInServer by lazy {
        StandInServer().start().also { System.setProperty("mnj.baseUrl", it.baseUrl) }
    }

    /** The server, back at its seed data: each test starts from it, whatever the tests before it changed. */
    fun fresh(): StandInServer = server.also { it.reset() }

    /** The login screen, with [username] and [password] typed and sent. */
    fun loginScreen(username: String, password: String): LoginActivity {
        server
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_username_login).setText(username)
        login.findViewById<EditText>(R.id.et_password_login).setText(password)
        login.findViewById<View>(R.id.ryLogin).performClick()
        return login
    }

    /** Signs a seeded user in on the login screen, as the user does; fails when it is refused. */
    fun logIn(username: String = "budi01", password: String = "rahasia123") {
        val toasts = ShadowToast.shownToastCount()
        val login = loginScreen(username, password)
        waitUntil { login.isFinishing || ShadowToast.shownToastCount() > toasts }
        check(LoginControllerImpl.instance.isLogin()) { "$username was not signed in" }
        check(shadowOf(login).peekNextStartedActivity().component!!.className == NavigationActivity::class.java.name)
        shadowOf(login).clearNextStartedActivities()
    }

    /** Runs the main looper until [done] holds, while the app's background calls reach the server. */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // The app's clock moves on with the waiting, so delayed work (animations, debounces) runs.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Pulls [layout] down to refresh, as the user's gesture does. */
    fun pullToRefresh(layout: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /** The texts shown under [view], as a user reads them. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
