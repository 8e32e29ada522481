/*
 * Asks for an email, checks it, and requests a password-reset link through DataSources.forgotPass
 * on an IO thread. The result is shown in an information panel that takes the place of the form
 * card. A click goes through isValidSendEmail, then sendEmail, then afterForgotPass or the error
 * handler, and finally showInformation. initLoading disables both buttons while the request runs,
 * so it cannot be sent twice or cancelled halfway.
 */
package com.dramebex.mnjdigital.feature.forgot_pass

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.util.isValidEmail
import com.dramebex.mnjdigital.datasources.DataSources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_forgot_password.*

class ForgotPasswordActivity : BaseViewActivity() {
    override val layoutResId: Int
        get() = R.layout.activity_forgot_password

    override fun contentViewCreated() {
        // Touching outside the window does not close the screen, so only the buttons end it.
        setFinishOnTouchOutside(false)
        clickable()
    }

    private fun clickable() {
        btnOke.setOnClickListener {
            // The keyboard is hidden on every press, whether or not validation passes.
            closeKeyboard(this, edtEmail)
            if (isValidSendEmail()) sendEmail()
        }

        btnCancel.setOnClickListener {
            finish()
        }
    }

    // Returns true only for a non-empty string that passes isValidEmail; otherwise it shows one
    // toast naming the failed check. The text is not trimmed, so spaces alone count as non-empty.
    private fun isValidSendEmail () : Boolean {
        val valueEmail = edtEmail.text.toString()
        if (valueEmail.isEmpty()) {
            showToast("Email masih kosong")
        } else {
            if (valueEmail.isValidEmail()) {
                return true
            } else {
                showToast("Format alamat email tidak dikenali")
            }
        }
        return false
    }

    private fun sendEmail () {
        initLoading(true)
        // DataSources.forgotPass is evaluated right here on the calling thread. Only the callable
        // it returns runs on the IO scheduler, and the result is delivered on the main thread.
        Single.fromCallable(DataSources.forgotPass(edtEmail.text.toString()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                afterForgotPass(response)
            }, { e ->
                initLoading(false)
                // Any error shows the failure panel, using the exception's message or this
                // fallback text.
                showInformation(false,e.message ?: "Gagal mengirim link reset password")
            })
    }

    private fun afterForgotPass (response: BaseResponse<Any>) {
        initLoading(false)
        // Success requires exactly "ERR-00-000". A missing errorSchema or code gives null, and
        // Kotlin's null-safe equals then returns false, so the toast is shown.
        if (response.errorSchema?.errorCode.equals("ERR-00-000")) {
            showInformation(true, "")
        } else {
            showToast("error code bukan ERR-00-000")
        }
    }

    private fun initLoading (isLoading: Boolean) {
        // When progressBar is not found, nothing changes, and the buttons keep their enabled state
        // too.
        if (progressBar != null)
            if (isLoading) {
                progressBar.visibility = View.VISIBLE
                btnOke.isEnabled = false
                btnCancel.isEnabled = false
            } else {
                progressBar.visibility = View.GONE
                btnOke.isEnabled = true
                btnCancel.isEnabled = true
            }
    }

    // isSuccess chooses the icon and the texts, and errorMsg is used only on the failure path.
    private fun showInformation (isSuccess: Boolean, errorMsg: String) {
        card.visibility = View.GONE
        dialogInformation.visibility = View.VISIBLE
        dialogInformation.findViewById<MaterialButton>(R.id.btnDone).visibility = View.VISIBLE
        dialogInformation.setBackgroundColor(Color.TRANSPARENT)
        if (isSuccess) {
            Glide.with(applicationContext)
                .load(R.mipmap.ic_succsess)
                .into(dialogInformation.findViewById<ImageView>(R.id.img))
            dialogInformation.findViewById<TextView>(R.id.tvTitleMsg).text = "Link Reset Password berhasil dikirim"
            // Visibility is set again on each success because a failed attempt before it hides the
            // subtitle.
            dialogInformation.findViewById<TextView>(R.id.tvSubtitleMsg).visibility = View.VISIBLE
            dialogInformation.findViewById<TextView>(R.id.tvSubtitleMsg).text = "Mohon cek email anda untuk melanjutkan"
        } else {
            Glide.with(applicationContext)
                .load(R.mipmap.ic_error)
                .into(dialogInformation.findViewById<ImageView>(R.id.img))
            dialogInformation.findViewById<TextView>(R.id.tvTitleMsg).text = errorMsg
            dialogInformation.findViewById<TextView>(R.id.tvSubtitleMsg).visibility = View.GONE
        }

        // The listener is replaced on each call, so it matches the latest outcome: success closes
        // the screen, and failure brings the form card back for another try.
        dialogInformation.findViewById<MaterialButton>(R.id.btnDone).setOnClickListener {
            if (isSuccess) {
                finish()
            } else {
                card.visibility = View.VISIBLE
                dialogInformation.visibility = View.GONE
            }
        }
    }
}
