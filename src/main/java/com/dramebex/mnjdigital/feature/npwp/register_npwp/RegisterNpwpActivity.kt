/*
 * Shows the add-NPWP screen with a titled toolbar whose back button calls `onBackPressed`. Tapping
 * the `ryTambahNpwpUsaha` row only closes this screen and returns to the previous one.
 */
package com.dramebex.mnjdigital.feature.npwp.register_npwp

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R

class RegisterNpwpActivity : BaseViewActivity() {

    override var layoutResId: Int =
        R.layout.activity_register_npwp

    override fun contentViewCreated() {
        setupToolbar()

        setupAddNPWPButton()
    }

    private fun setupToolbar() {
        findViewById<View>(R.id.maintoolbar).run {
            findViewById<TextView>(R.id.pageTitle).text = "Tambah NPWP"
            findViewById<View>(R.id.backButton).setOnClickListener { onBackPressed() }
        }
    }

    private fun setupAddNPWPButton() {
        findViewById<RelativeLayout>(R.id.ryTambahNpwpUsaha).setOnClickListener {
            // Nothing is saved here; the screen just finishes.
            finish()
        }
    }
}
