/*
 * Shows a two-button dialog layout and finishes with RESULT_OK, reporting through the "action"
 * extra which button was pressed, so the launching activity must read that extra to tell the
 * buttons apart.
 */
package com.dramebex.mnjdigital.feature.insert_cart_success

import android.app.Activity
import android.content.Intent
import android.widget.RelativeLayout
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R

class InsertCartSuccessActivity : BaseViewActivity() {

    override val layoutResId: Int = R.layout.dialog_information_action

    override fun contentViewCreated() {
        val continueButton = findViewById<RelativeLayout>(R.id.btnPositive)
        continueButton.setOnClickListener {
            val data = Intent()
            data.putExtra("action", "continue_shopping")
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        val btnSeeCart = findViewById<RelativeLayout>(R.id.btnNegative)
        btnSeeCart.setOnClickListener {
            val data = Intent()
            // Same result code as the positive button; only this "see_cart" value differs.
            data.putExtra("action", "see_cart")
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
