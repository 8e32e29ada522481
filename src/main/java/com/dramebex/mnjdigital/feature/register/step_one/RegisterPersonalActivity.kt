/*
 * Collects the first registration step (user ID, email, phone, password twice, customer code),
 * checks it locally, then asks the server through RegisterPresenter whether these customer details
 * can be registered. The Next button runs validateFormReg1 and, only if it passes,
 * setDataRegister, which shows the loader and subscribes to the presenter's Completable. On
 * completion, the response stored in the presenter decides whether the success dialog and the
 * redirect to login follow. On one specific error code, the entered data is instead passed as JSON
 * to the detail step. Field values are read straight from the views each time, so no form state is
 * kept in fields.
 */
package com.dramebex.mnjdigital.feature.register.step_one

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.core.kt.CounterTextWatcher
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.request.CheckCustomerDataRequest
import com.dramebex.mnjdigital.core.entity.remote.request.RegisterFormRequest
import com.dramebex.mnjdigital.core.util.ErrorResponseException
import com.dramebex.mnjdigital.core.util.encrypt
import com.dramebex.mnjdigital.core.util.isValidEmail
import com.dramebex.mnjdigital.core.util.isValidPhoneNumber
import com.dramebex.mnjdigital.feature.login.LoginActivity
import com.dramebex.mnjdigital.feature.member_id_info.MemberIdInfoActivity
import com.dramebex.mnjdigital.feature.register.step_two.RegisterPersonalDetailActivity

class RegisterPersonalActivity : BaseViewActivity() {
    override val layoutResId = R.layout.activity_register_personal

    private lateinit var presenter: RegisterPresenter

    override fun contentViewCreated() {
        // Must be set before assignListener, because the Next button's handler calls into the
        // presenter.
        presenter = RegisterPresenter()
        assignListener()
    }

    private fun assignListener() {
        findViewById<ConstraintLayout>(R.id.ryNextRegister).setOnClickListener {
            // Validation stops at the first failing check, so the request is sent only when every
            // check passes.
            if (validateFormReg1())
                setDataRegister()
        }
        // Strip any spaces typed into the user ID
        findViewById<TextInputEditText>(R.id.edtUserID).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // setText below re-enters this watcher. On that second pass the text has no
                // spaces, so nothing changes and the recursion ends. Empty text is skipped
                // outright.
                if (findViewById<TextInputEditText>(R.id.edtUserID).text.isNullOrEmpty()) return
                else if (findViewById<TextInputEditText>(R.id.edtUserID).text.toString().contains(" ")) {
                    findViewById<TextInputEditText>(R.id.edtUserID).setText(findViewById<TextInputEditText>(R.id.edtUserID).text.toString().replace(" ", ""))
                    // setText resets the cursor, so it is moved to the end: typing 'ab c' becomes
                    // 'abc' with the cursor after 'c'.
                    findViewById<TextInputEditText>(R.id.edtUserID).setSelection(findViewById<TextInputEditText>(R.id.edtUserID).text.toString().length)
                }
            }
        })
        // Letters are uppercased as they are typed, so customerNo is sent in capitals. Assigning
        // the array replaces any filters the view already had.
        findViewById<TextInputEditText>(R.id.edtKodePelanggan).filters = arrayOf<InputFilter>(
            InputFilter.AllCaps()
        )
        setupMemberIdInfoButton()
        setupEdtPassword()
    }

    private fun setupMemberIdInfoButton() {
        val infoButton = findViewById<ImageView>(R.id.infoButton)

        infoButton.setOnClickListener {
            val intent = Intent(this, MemberIdInfoActivity::class.java)
            startActivity(intent)
        }
    }

    private fun setupEdtPassword() {
        val edtPassword = findViewById<TextInputEditText>(R.id.edtPassword)
        val tvPasswordCount = findViewById<TextView>(R.id.passwordCount)
        // Each password field gets its own CounterTextWatcher, tied to its own counter TextView
        // and the value 16.
        edtPassword.addTextChangedListener(CounterTextWatcher(tvPasswordCount, 16))

        val edtConfirmPassword = findViewById<TextInputEditText>(R.id.edtConfirmPassword)
        val tvConfirmPasswordCount = findViewById<TextView>(R.id.confirmPasswordCount)
        edtConfirmPassword.addTextChangedListener(CounterTextWatcher(tvConfirmPasswordCount, 16))
    }

    private fun setDataRegister() {
        // Shows the spinner and disables the Next button until one of the callbacks below calls
        // initLoading(false).
        initLoading(true)
        presenter.callCheckCustomerData(
            CheckCustomerDataRequest(
                username = findViewById<TextInputEditText>(R.id.edtUserID).text.toString(),
                password = findViewById<TextInputEditText>(R.id.edtPassword).text.toString().encrypt("mnj-digital"),
                email = findViewById<TextInputEditText>(R.id.edtEmail).text.toString(),
                customerNo = findViewById<TextInputEditText>(R.id.edtKodePelanggan).text.toString(),
                language = "id"
            )
        ).subscribe(
            {
                afterRegister()
            },
            {
                initLoading(false)

                // An error that is not an ErrorResponseException gives null here, so only a server
                // error carrying exactly this code opens the detail step. The snackbar is shown in
                // both cases and falls back to 'Pendaftaran gagal' when the error has no message.
                val responseError = it as? ErrorResponseException
                if (responseError?.responseCode == "ERR-05-006") registerNewCustomer()

                showSnackbarAlert(
                    message = it.localizedMessage ?: "Pendaftaran gagal"
                )
            }
        )
    }

    private fun afterRegister() {
        initLoading(false)
        // By now the presenter's map step has stored the response, so the lateinit field is set.
        // The server's Indonesian message is shown whatever the code; only errorCode 'ERR-00-000'
        // goes on to the success dialog.
        showSnackbarAlert(presenter.checkCustomerDataResponse.errorSchema?.errorMessageIndonesian!!)
        if (presenter.checkCustomerDataResponse.errorSchema?.errorCode  == "ERR-00-000") registerSuccess()
    }

    private fun registerSuccess() {
        // The dialog is not cancelable, so OK is the only way out, and it leads to the login
        // screen.
        AlertDialog.Builder(this)
            .setTitle("Registrasi Berhasil")
            .setMessage("Mohon melakukan verifikasi pada email yang telah dikirimkan ke anda.")
            .setPositiveButton("OK") { _, _ ->
                redirectToLogin()
            }
            .setCancelable(false)
            .create()
            .show()
    }

    private fun redirectToLogin() {
        startActivity(
            Intent(
                this,
                LoginActivity::class.java
            )
        )
        // Finishes this activity and those below it in the task that share its affinity, so Back
        // cannot return to registration.
        finishAffinity()
    }

    private fun initLoading(loadingData: Boolean) {
        // findViewById returns null if the layout has no progressBar. In that case neither the
        // spinner nor the button's clickability is touched.
        if (findViewById<ProgressBar>(R.id.progressBar) != null) {
            if (loadingData) {
                // runOnUiThread runs the block at once when already on the main thread, which is
                // where the presenter delivers its callbacks.
                runOnUiThread {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.ryNextRegister).isClickable = false
                }
            } else {
                runOnUiThread {
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.ryNextRegister).isClickable = true
                }
            }
        }
    }

    private fun registerNewCustomer() {
        // The form carries only these four step-one fields. The password is encrypted the same way
        // as in the customer-data check.
        val form = RegisterFormRequest.createNew().apply {
            username = findViewById<TextInputEditText>(R.id.edtUserID).text.toString()
            email = findViewById<TextInputEditText>(R.id.edtEmail).text.toString()
            phoneNumber = findViewById<TextInputEditText>(R.id.edtNoPonsel).text.toString()
            password = findViewById<TextInputEditText>(R.id.edtPassword).text.toString()
                .encrypt("mnj-digital")
        }

        val bundle = Bundle().apply {
            // The next activity must read the JSON under this exact key. This activity is not
            // finished, so Back returns here.
            putString(
                "REGISTER_NEW_ACCOUNT_FORM",
                Gson().toJson(form)
            )
        }
        startActivity(
            Intent(
                this,
                RegisterPersonalDetailActivity::class.java
            ).putExtras(bundle)
        )
    }

    private fun validateFormReg1(): Boolean {
        // Any empty required field stops here. The customer code field is not among the required
        // fields.
        if (findViewById<TextInputEditText>(R.id.edtUserID).text.isNullOrEmpty() || findViewById<TextInputEditText>(R.id.edtEmail).text.isNullOrEmpty() || findViewById<TextInputEditText>(R.id.edtNoPonsel).text.isNullOrEmpty() || findViewById<TextInputEditText>(R.id.edtPassword).text.isNullOrEmpty() || findViewById<TextInputEditText>(R.id.edtConfirmPassword).text.isNullOrEmpty()) {
            showToast("Silakan lengkapi formulir pendaftaran")
            return false
        }

        if (findViewById<TextInputEditText>(R.id.edtUserID).text.toString().length < 5) {
            showToast("User ID harus 5 karakter atau lebih")
            return false
        }

        if (!findViewById<TextInputEditText>(R.id.edtEmail).text.toString().isValidEmail()) {
            showToast("Format alamat email tidak dikenali")
            return false
        }

        if (!findViewById<TextInputEditText>(R.id.edtNoPonsel).text.toString().isValidPhoneNumber()) {
            showToast("Format nomor HP tidak dikenali")
            return false
        }

        // Length is checked on the untrimmed text, while the pattern checks below trim it first.
        if (findViewById<TextInputEditText>(R.id.edtPassword).text.toString().length < 8) {
            showToast("Kata sandi minimal 8 karakter")
            return false
        }

        // Needs at least one digit and one lowercase a–z letter: 'abcdefg1' passes, but 'ABCDEFG1'
        // fails because uppercase letters do not satisfy [a-z].
        if (!findViewById<TextInputEditText>(R.id.edtPassword).text.toString().trim().matches(Regex(".*\\d.*")) || !findViewById<TextInputEditText>(R.id.edtPassword).text.toString().trim().matches(
                Regex(".*[a-z].*"))) {
            showToast("Kata sandi harus berisi huruf dan angka")
            return false
        }

        // The confirmation has its own pattern check before the equality check, so a mismatch is
        // reported only when both fields pass the pattern.
        if (!findViewById<TextInputEditText>(R.id.edtConfirmPassword).text.toString().trim().matches(Regex(".*\\d.*")) || !findViewById<TextInputEditText>(R.id.edtConfirmPassword).text.toString().trim().matches(
                Regex(".*[a-z].*"))) {
            showToast("Konfirmasi kata sandi harus berisi huruf dan angka")
            return false
        }

        // The fields are compared untrimmed, so a trailing space in only one of them counts as a
        // mismatch.
        if (findViewById<TextInputEditText>(R.id.edtPassword).text.toString() != findViewById<TextInputEditText>(R.id.edtConfirmPassword).text.toString()) {
            showToast("Mohon cek kesesuaian kata sandi yang Anda masukkan")
            return false
        }

        return true
    }
}
