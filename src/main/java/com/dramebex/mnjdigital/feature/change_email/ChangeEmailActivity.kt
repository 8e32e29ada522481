/*
 * Lets the signed-in user replace their email. The field is filled in from the login controller's
 * user, and Save compares it with the stored email. Only a changed value goes through a
 * confirmation dialog and then a background ChangeEmailCall. The progress bar is shown before the
 * call and hidden in both the success and failure handlers. Success ends the screen with
 * RESULT_OK; failure keeps it open and shows a toast.
 */
package com.dramebex.mnjdigital.feature.change_email

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.request.ChangeEmailRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.remote.call.ChangeEmailCall
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_change_email.*

class ChangeEmailActivity : BaseViewActivity() {

  override val layoutResId: Int = R.layout.activity_change_email

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Touches outside the window do not finish the activity, so a stray tap cannot drop the form.
    setFinishOnTouchOutside(false)
  }

  override fun contentViewCreated() {
    displayEmail()
    setupForm()
  }

  private fun displayEmail() {
    edtEmailAddress.setText(LoginControllerImpl.instance.user()!!.email!!)
  }

  private fun setupForm() {
    btnCancel.setOnClickListener {
      finish()
    }
    btnSave.setOnClickListener {
      // An unchanged address skips the request and just closes the screen. The comparison is
      // exact, so a difference only in case or spacing still counts as a change and leads to the
      // dialog.
      if (edtEmailAddress.text.toString() != LoginControllerImpl.instance.user()!!.email) {
        confirmSaveEmail()
      } else {
        finish()
      }
    }
  }

  private fun confirmSaveEmail() {
    MaterialAlertDialogBuilder(this)
      .setTitle("Konfirmasi Ubah Email")
      .setMessage("Apakah Anda yakin hendak mengubah alamat email? Anda harus mengklik link verifikasi yang kami kirimkan ke alamat email baru Anda agar alamat email Anda tersimpan di sistem kami.")
      .setPositiveButton("Ya, ubah email") { _, _ ->
        saveEmail()
      }
      .setNegativeButton("Batalkan", null)
      .show()
  }

  private fun saveEmail() {
    progressBar6.visibility = View.VISIBLE
    // ChangeEmailCall runs on an IO thread, and both outcomes are delivered on the main thread,
    // where the views can be touched.
    Single.fromCallable(ChangeEmailCall(createFormRequest()))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ successChangeEmail(it) }, { failedToChangeEmail(it) })
  }

  private fun successChangeEmail(it: BaseResponse<Any>) {
    progressBar6.visibility = View.GONE
    // RESULT_OK tells the launching activity that the request was accepted. As the dialog text
    // says, the new address still depends on the emailed verification link.
    setResult(Activity.RESULT_OK)
    this.finish()
  }

  private fun failedToChangeEmail(it: Throwable) {
    progressBar6.visibility = View.GONE
    // Falls back to a fixed message when the throwable carries no localized message.
    showToast(it.localizedMessage ?: "Gagal mengubah email")
  }

  // The username comes from the login controller and the email from the field, both read at the
  // moment the dialog is confirmed.
  private fun createFormRequest() = ChangeEmailRequest(
    username = LoginControllerImpl.instance.user()!!.username!!,
    email = edtEmailAddress.text.toString()
  )
}
