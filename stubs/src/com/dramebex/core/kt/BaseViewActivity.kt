// Stand-in for the maker's com.dramebex.core.kt library, written from this app's calls.
package com.dramebex.core.kt

import android.os.Bundle

/**
 * Activity whose content is the layout [layoutResId]. [contentViewCreated] runs once, right
 * after the layout is set in [onCreate].
 */
abstract class BaseViewActivity : BaseActivity() {

    abstract val layoutResId: Int

    abstract fun contentViewCreated()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)
        contentViewCreated()
    }
}
