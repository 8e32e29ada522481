/*
 * Collects the old password, a new one and its repeat, and validates them locally. It then sends
 * the username and both passwords, each passed through encrypt, via ChangePasswordPresenter. The
 * presenter's Completable only signals completion, so afterChangePassword reads the stored
 * response to choose between success and a server error. On success the session is logged out and
 * LoginActivity is opened with a flag. While a request is running, the loading helper disables the
 * save button, and the counters under both new-password fields update on every edit.
 */
package com.dramebex.mnjdigital.feature.change_password

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.util.encrypt
import com.dramebex.mnjdigital.feature.login.LoginActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import kotlinx.android.synthetic.main.activity_ganti_password.*

class ChangePasswordActivity : BaseViewActivity() {

  private lateinit var presenter: ChangePasswordPresenter

  override val layoutResId: Int = R.layout.activity_ganti_password

  override fun contentViewCreated() {
    setupToolbar()
    // Created here so it exists before any click can reach changePassword, which calls it.
    presenter = ChangePasswordPresenter()

    clickable()
    setupEdtPassword()
  }

  private fun setupToolbar() {
    toolbar_back_change_pass.findViewById<TextView>(R.id.tvToolbarTitle).text = getString(R.string.change_pass)
    toolbar_back_change_pass.findViewById<RelativeLayout>(R.id.ryToolbarBack).setOnClickListener { onBackPressed() }
  }

  private fun clickable() {

    rySimpanPassword.setOnClickListener {
      // Hides the keyboard first; if a check fails, only a snackbar is shown and nothing is sent.
      closeKeyboard(this, reEdtNewPassword)
      if (isChangePasswordValid()) {
        changePassword()
      }
    }
  }

  private fun changePassword() {
    initLoading(true)

    val username = LoginControllerImpl.instance.user()?.username
    val oldPass = edtOldPassword.text.toString()
    val newPass = edtNewPassword.text.toString()

    // Only the old and new passwords are encrypted; the repeat field is used for local checks and
    // never sent. The error branch re-enables the button and shows the throwable's message or a
    // fixed fallback.
    presenter.callChangePassword(username!!, oldPass.encrypt("ENCRYPTION_KEY_PLACEHOLDER"), newPass.encrypt("ENCRYPTION_KEY_PLACEHOLDER"))
      .subscribe({
        afterChangePassword()
      }, {
        initLoading(false)
        showSnackbarAlert(it.message ?: "Gagal merubah kata sandi")
      })

  }

  private fun afterChangePassword() {
    initLoading(false)
    // Completing the request is not enough: only the response error code ERR-00-000 counts as
    // success. Any other code shows the server's Indonesian message and keeps the form open.
    if (presenter.changePassResponse.errorSchema?.errorCode == "ERR-00-000") {
      showToast("Sukses mengganti password, silahkan login kembali")
      LoginControllerImpl.instance.logout()
      val intent = Intent(this@ChangePasswordActivity, LoginActivity::class.java)
      // After logout, LoginActivity receives intent_change_pass set to true, which marks that it
      // was reached from a password change.
      intent.putExtra("intent_change_pass", true)
      startActivity(intent)
      finish()
    } else {
      showSnackbarAlert(presenter.changePassResponse.errorSchema?.errorMessageIndonesian!!)
    }
  }

  // Checks run in order, and the first failure shows its snackbar and returns false: empty fields,
  // length under 8, a digit and a lowercase letter, a matching repeat, then new different from
  // old. For example, "abcdefgh" fails for lack of a digit, and "ABCD1234" also fails because only
  // a to z counts as a letter. "abcd1234" passes if the repeat matches and differs from the old
  // one.
  private fun isChangePasswordValid(): Boolean {
    if (edtOldPassword.text.toString().isEmpty()) {
      showSnackbarAlert("Mohon isi kata sandi lama anda")
      return false
    } else if (edtNewPassword.text.toString().isEmpty()) {
      showSnackbarAlert("Mohon isi kata sandi baru anda")
      return false
    } else if (reEdtNewPassword.text.toString().isEmpty()) {
      showSnackbarAlert("Mohon isi konfirmasi kata sandi baru anda")
      return false
    } else if (edtNewPassword.text.toString().length < 8) {
      showSnackbarAlert("Kata sandi baru minimal 8 karakter")
      return false
    } else if (reEdtNewPassword.text.toString().length < 8) {
      showSnackbarAlert("Konfirmasi kata sandi baru minimal 8 karakter")
      return false
    } else if (!edtNewPassword.text.toString().trim().matches(".*\\d.*".toRegex()) || !edtNewPassword.text.toString().trim().matches(".*[a-z].*".toRegex())) {
      showSnackbarAlert("Kata sandi baru harus berisi huruf dan angka")
      return false
    } else if (!reEdtNewPassword.text.toString().trim().matches(".*\\d.*".toRegex()) || !reEdtNewPassword.text.toString().trim().matches(".*[a-z].*".toRegex())) {
      showSnackbarAlert("Konfirmasi Kata sandi baru harus berisi huruf dan angka")
      return false
    } else if (reEdtNewPassword.text.toString() != edtNewPassword.text.toString()) {
      showSnackbarAlert("Kata sandi baru tidak sama")
      return false
    } else if (edtOldPassword.text.toString() == edtNewPassword.text.toString()) {
      showSnackbarAlert("Kata sandi lama tidak boleh sama dengan kata sandi baru")
      return false
    }
    return true
  }

  private fun setupEdtPassword() {
    edtNewPassword.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // Shows the current length out of 16; it is refreshed after every edit, including
        // deletions.
        passwordCount.text = "${edtNewPassword.length()} / 16"
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

    })
    reEdtNewPassword.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        confirmPasswordCount.text = "${reEdtNewPassword.length()} / 16"
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
      }

    })
  }

  // Runs through runOnUiThread so it can be called from any thread. While loading, the save button
  // ignores clicks, so a second request cannot start during the first.
  private fun initLoading(isLoading: Boolean) {
    if (isLoading) {
      runOnUiThread {
        progressBar.visibility = View.VISIBLE
        rySimpanPassword.isClickable = false
      }
    } else {
      runOnUiThread {
        progressBar.visibility = View.GONE
        rySimpanPassword.isClickable = true
      }
    }
  }
}
