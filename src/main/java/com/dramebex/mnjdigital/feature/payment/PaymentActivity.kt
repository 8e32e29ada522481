/*
 * Shows a payment screen with a back toolbar, an optional message, a payment number, a return-home
 * button and a countdown section. The message is set once when the content view is created. The
 * payment number, its title, the home button listener and the countdown visibility are reapplied
 * in onResume each time the screen comes to the foreground. The toolbar back button finishes only
 * this screen, while the home button starts NavigationActivity and finishes the whole task
 * affinity.
 */
package com.dramebex.mnjdigital.feature.payment

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.feature.navigation.NavigationActivity

import java.util.Locale

class PaymentActivity : BaseViewActivity() {
    companion object {
        /**
         * Intent extra keys. The countdown shows only when SHOW_COUNTDOWN is true.
         */
        const val OVERRIDE_MESSAGE = "override_message"
        const val SHOW_COUNTDOWN = "show_countdown"
    }

    override val layoutResId = R.layout.activity_payment

    override fun contentViewCreated() {
        initBackToolbar("Pembayaran")

        if (intent.hasExtra(OVERRIDE_MESSAGE)) {
            findViewById<TextView>(R.id.message_label).text = intent.getStringExtra(OVERRIDE_MESSAGE)
        }
    }

    private fun initBackToolbar(titleToolbar: String) {
        findViewById<RelativeLayout>(R.id.ryToolbarBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvToolbarTitle).text = titleToolbar
    }

    override fun onResume() {
        super.onResume()
        setupPaymentId()
        setupHomepageButton()
        setupCountdown()
    }

    private fun setupCountdown() {
        // A missing extra defaults to false, so the countdown stays hidden unless the caller asks
        // for it.
        if (intent.getBooleanExtra(SHOW_COUNTDOWN, false)) {
            showCountdown()
        } else {
            hideCountdown()
        }
    }

    private fun showCountdown() {
        findViewById<TextView>(R.id.countdownTitle).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.countdownContent).visibility = View.VISIBLE
    }

    private fun hideCountdown() {
        findViewById<TextView>(R.id.countdownTitle).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.countdownContent).visibility = View.GONE
    }

    private fun setupPaymentId() {
        if (intent.hasExtra("payment_id")) {
            findViewById<TextView>(R.id.label_payment_id).text = intent.getStringExtra("payment_id")
        }

        // The label is read back after the optional extra is applied, so the check also covers
        // text the layout already holds when no extra was given. Lowercasing lets both "INV" and
        // "inv" prefixes match.
        val id = findViewById<TextView>(R.id.label_payment_id).text.toString().lowercase(Locale.getDefault())

        // Invoice numbers get their own title
        if (id.startsWith("inv")) {
            findViewById<TextView>(R.id.label_payment_title).text = "Nomor Invoice"
        }
    }

    private fun setupHomepageButton() {
        findViewById<TextView>(R.id.back_to_home_page_button).setOnClickListener {
            val intent = Intent(this@PaymentActivity, NavigationActivity::class.java)
            startActivity(intent)
            // This closes this screen and the activities below it in the same task, so pressing
            // back from NavigationActivity does not return here.
            this.finishAffinity()
        }
    }
}
