/*
 * Shows a customer-support contact screen; tapping the main layout closes it. contentViewCreated
 * wires three click listeners in turn: the background finishes the activity, the mail label opens
 * an email compose screen addressed to EMAIL, and the phone label opens the dialer with
 * PHONE_NUMBER filled in.
 */
package com.dramebex.mnjdigital.feature.member_id_info

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R

class MemberIdInfoActivity : BaseViewActivity() {

    /**
     * Fixed support contacts, used as the scheme-specific part of the mailto and tel URIs built
     * below.
     */
    companion object {
        const val EMAIL = "support@mail.example"
        const val PHONE_NUMBER = "+620000000000"
    }

    override val layoutResId: Int
        get() = R.layout.activity_member_id_info

    override fun contentViewCreated() {
        setupMainLayout()
        setupMailButton()
        setupCallButton()
    }

    private fun setupMainLayout() {
        findViewById<ConstraintLayout>(R.id.main_layout).setOnClickListener { finish() }
    }

    private fun setupMailButton() {
        findViewById<TextView>(R.id.mail_label).setOnClickListener { mailCustomerService() }
    }

    private fun setupCallButton() {
        findViewById<TextView>(R.id.phone_label).setOnClickListener { callCustomerService() }
    }

    private fun mailCustomerService() {
        // SENDTO with a mailto URI limits the chooser to email apps. With none, the screen stays.
        Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", EMAIL, null)).also {
            try {
                startActivity(it)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    private fun callCustomerService() {
        // ACTION_DIAL only fills in the number in the dialer and the user still places the call,
        // so no call permission is involved.
        Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", PHONE_NUMBER, null)).also {
            startActivity(it)
        }
    }
}
