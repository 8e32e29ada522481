// Stand-in for the maker's com.dramebex.core.kt library, written from this app's calls.
package com.dramebex.core.kt

import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.SearchView

/**
 * Query listener that waits until typing pauses. Each text change cancels the previous wait;
 * once the text has been still for [DELAY_MS], [onDelayerQueryTextChange] is called on the main
 * thread with the latest text. Submitting delivers a pending change at once.
 */
abstract class DelayedOnQueryTextListener : SearchView.OnQueryTextListener {

    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    abstract fun onDelayerQueryTextChange(query: String?)

    override fun onQueryTextChange(newText: String?): Boolean {
        cancelPending()
        val task = Runnable {
            pending = null
            onDelayerQueryTextChange(newText)
        }
        pending = task
        handler.postDelayed(task, DELAY_MS)
        return true
    }

    /**
     * Returns false so SearchView still hides the keyboard. Text that was already delivered is
     * not delivered again.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        if (pending != null) {
            cancelPending()
            onDelayerQueryTextChange(query)
        }
        return false
    }

    private fun cancelPending() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }

    private companion object {
        const val DELAY_MS = 400L
    }
}
