// Stand-in for the maker's com.dramebex.core.kt library, written from this app's calls.
package com.dramebex.core.kt

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/**
 * Writes "<length> / <maxLength>" into [counterView] after every change. The length is only
 * shown, not enforced.
 */
class CounterTextWatcher(
    private val counterView: TextView,
    private val maxLength: Int
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        counterView.text = "${s?.length ?: 0} / $maxLength"
    }
}
