/*
 * Collects an email address and hands it back to the screen that started this one. OK validates
 * the field and, if it passes, returns RESULT_OK with the address under
 * SEND_VERIFICATION_TO_EMAIL. Cancel returns RESULT_CANCELED with no data, and both paths finish
 * the activity.
 */
package com.dramebex.mnjdigital.feature.resend_email_verification

import android.app.Activity
import android.content.Intent
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.util.isValidEmail
import kotlinx.android.synthetic.main.activity_resend_email_verification.*

class ResendEmailVerificationActivity: BaseViewActivity() {
    override val layoutResId: Int get() = R.layout.activity_resend_email_verification

    override fun contentViewCreated() {

        btnOke.setOnClickListener {
            onSubmitButtonClicked()
        }

        btnCancel.setOnClickListener {
            onCancelButtonClicked()
        }
    }

    private fun onCancelButtonClicked() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onSubmitButtonClicked() {
        if (isValidSendEmail()) {
            val emailInput = edtEmail.text.toString()
            val data = Intent()
            data.putExtra(SEND_VERIFICATION_TO_EMAIL, emailInput)
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    // An empty field and an address that fails isValidEmail each show their own toast and return
    // false. Only a non-empty, well-formed address returns true.
    private fun isValidSendEmail(): Boolean {
        if (edtEmail.text.toString().isEmpty()) {
            showToast("Email masih kosong")
        } else if (edtEmail.text.toString().isValidEmail()) {
            return true
        } else showToast("Format alamat email tidak dikenali")
        return false
    }
    companion object {
        const val SEND_VERIFICATION_TO_EMAIL = "SEND_VERIFICATION_TO_EMAIL"
    }
}
