// Stand-in for the maker's com.dramebex.core.kt library, written from this app's calls.
package com.dramebex.core.kt

import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Base of every fragment in the app. Lifecycle methods are left to Fragment so subclasses can
 * override them.
 */
abstract class BaseFragment : Fragment() {

    /** Does nothing when the fragment is no longer attached, e.g. after a late network reply. */
    fun showToast(message: String) {
        val context = context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
