package com.dramebex.mnjdigital

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dramebex.mnjdigital.core.entity.remote.request.LoginRequest
import com.dramebex.mnjdigital.core.util.encrypt
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import standin.server.StandInServer

/** The stand-in server for the tests: one per test JVM, which the app's base URL setting points at. */
object StandIn {

    val server: StandInServer by lazy {
        StandInServer().start().also { System.setProperty("mnj.baseUrl", it.baseUrl) }
    }

    /** The server, back at its seed data: each test starts from it, whatever the tests before it changed. */
    fun fresh(): StandInServer = server.also { it.reset() }

    /** Signs a seeded user in as the login screen does: the server's answer is stored by LoginControllerImpl. */
    fun logIn(username: String = "budi01", password: String = "rahasia123") {
        server
        val request = LoginRequest(username, password.encrypt("<encryption-key>"), "device", "null")
        LoginControllerImpl.instance.login(RemoteSource.instance.login(request).execute().body()!!.outputSchema!!)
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
