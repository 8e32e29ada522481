/*
 * Runs the sign-in screen: it validates the username and password fields, fetches a Firebase
 * messaging token, sends a login request through LoginPresenter and then acts on the error code
 * the server returns. A success code stores the session and replaces the task with the navigation
 * screen. The email-not-verified code opens the resend-verification screen, whether it arrives in
 * a normal response or as an ErrorResponseException. That screen's result triggers a second
 * request, which sends a verification email. While a request runs, initLoading shows the matching
 * progress bar and blocks the login and register buttons.
 */
package com.dramebex.mnjdigital.feature.login

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.firebase.messaging.FirebaseMessaging
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.BuildConfig
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.remote.request.LoginRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.LoginDataResponse
import com.dramebex.mnjdigital.core.util.ErrorResponseException
import com.dramebex.mnjdigital.core.util.encrypt
import com.dramebex.mnjdigital.feature.forgot_pass.ForgotPasswordActivity
import com.dramebex.mnjdigital.feature.navigation.NavigationActivity
import com.dramebex.mnjdigital.feature.register.step_one.RegisterPersonalActivity
import com.dramebex.mnjdigital.feature.resend_email_verification.ResendEmailVerificationActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl

class LoginActivity : BaseViewActivity() {

    override var layoutResId: Int = R.layout.activity_login
    private lateinit var presenter: LoginPresenter

    override fun contentViewCreated() {
        setUpBackground()
        assignListener()
        presenter = LoginPresenter()
        setupLoginNotice()
    }

    private fun setupLoginNotice() {
        findViewById<TextView>(R.id.loginNotice).text = "${getString(R.string.version_app)} ${BuildConfig.VERSION_NAME}"
    }

    private fun setUpBackground() {
        // The background image is chosen from the orientation at the moment the content view is
        // created.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<ImageView>(R.id.login_background).setImageDrawable(resources.getDrawable(R.drawable.background_login_mnj_landscape))
        } else {
            findViewById<ImageView>(R.id.login_background).setImageDrawable(resources.getDrawable(R.drawable.background_login_mnj))
        }
    }

    private fun assignListener() {
        // The keyboard is closed first. Validation then stops at the first empty field with a
        // toast, before any request is made.
        findViewById<ConstraintLayout>(R.id.ryLogin).setOnClickListener {
            closeKeyboard(this@LoginActivity, findViewById<EditText>(R.id.et_password_login))
            if (isLoginFormValid()) {
                callLogin()
            }
        }

        findViewById<TextView>(R.id.tvForgotPassword).setOnClickListener {
            val intentForgotPassword = Intent(this, ForgotPasswordActivity::class.java)
            startActivity(intentForgotPassword)
        }

        findViewById<RelativeLayout>(R.id.ryRegister).setOnClickListener {
            val intentRegister = Intent(this, RegisterPersonalActivity::class.java)
            startActivity(intentRegister)
        }

    }

    /**
     * Only emptiness is checked, so a username made of spaces passes. Fields are checked in order,
     * so when both are empty only the username message appears.
     */
    private fun isLoginFormValid(): Boolean {
        if (findViewById<EditText>(R.id.et_username_login).text.toString().isEmpty()) {
            showToast("Mohon isi username Anda")
            return false
        }

        if (findViewById<EditText>(R.id.et_password_login).text.toString().isEmpty()) {
            showToast("Mohon isi kata sandi Anda")
            return false
        }

        return true
    }

    private fun callLogin() {
        // Loading starts before the token request, so the buttons stay blocked across both the
        // token fetch and the login call. Each exit path below turns it off again: a failed token
        // task, the login error handler, or afterLogin.
        initLoading(true, findViewById(R.id.progressBar))

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.d("initFirebase", "getInstanceId failed", task.exception)
                initLoading(false, findViewById(R.id.progressBar))
                showToast(task.exception?.localizedMessage ?: "Failed to login")
                return@addOnCompleteListener
            }

            // A missing token does not stop the login; it is sent as the literal string "null".
            val token = task.result
            Log.d("initFirebase", if (token == null) "empty" else "token received")
            // The device's ANDROID_ID is sent along with the credentials.
            val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            // The password is sent encrypted
            val loginRequest = LoginRequest(findViewById<EditText>(R.id.et_username_login).text.toString(),
                findViewById<EditText>(R.id.et_password_login).text.toString().encrypt("<encryption-key>"),
                androidId,
                token ?: "null")
            // The Completable carries no data. On success, afterLogin reads the response that the
            // presenter stored.
            presenter.callLogin(loginRequest)
                .subscribe({
                    afterLogin()
                }, {
                    initLoading(false, findViewById(R.id.progressBar))
                    // ERR-01-009 is handled here the same way as in afterLogin, so the resend
                    // screen opens whichever path the code arrives by.
                    if(it is ErrorResponseException && it.responseCode == "ERR-01-009"){
                        showDialogVerifEmail()
                    }else{
                        showToast(it.localizedMessage ?: "Failed to login")
                    }
                })
        }




    }

    private fun afterLogin() {
        initLoading(false, findViewById(R.id.progressBar))
        // The server's Indonesian message is shown for every code before branching. Codes other
        // than the two below only produce this message and leave the user on the login screen.
        showSnackbarAlert(presenter.loginResponse.errorSchema?.errorMessageIndonesian!!)
        when (presenter.loginResponse.errorSchema?.errorCode) {
            "ERR-00-000" -> {
                saveLogin(presenter.loginResponse)
                redirectToNavigationActivity()
            }
            "ERR-01-009" ->{
                showDialogVerifEmail()
            }
        }

    }

    private fun saveLogin(response: BaseResponse<LoginDataResponse>) {
        // Besides storing the session in the login controller, this sets the hasBeenUpdated flag
        // in a private preferences file.
        LoginControllerImpl.instance.login(response.outputSchema!!)
        getSharedPreferences("hasBeenUpdatedSharedPreferences.digital.mnj", MODE_PRIVATE).edit().putBoolean("hasBeenUpdated", true).apply()
    }


    private fun redirectToNavigationActivity() {
        val nextIntent = Intent(this, NavigationActivity::class.java)
        startActivity(nextIntent)
        // finishAffinity clears this activity and those below it in the task, so pressing back on
        // the navigation screen does not return to login.
        finishAffinity()
    }

    private fun showDialogVerifEmail() {
        // The result comes back to onActivityResult under request code 245.
        startActivityForResult(Intent(this, ResendEmailVerificationActivity::class.java),
            SEND_VERIFICATION_EMAIL_REQUEST
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An email is sent only if the verification screen returns RESULT_OK with a non-blank
        // SEND_VERIFICATION_TO_EMAIL extra.
        if(resultCode == Activity.RESULT_OK && requestCode == SEND_VERIFICATION_EMAIL_REQUEST){
            val newTargetEmail = data?.getStringExtra("SEND_VERIFICATION_TO_EMAIL")
            if(newTargetEmail.isNullOrBlank()){
                Log.d("resend-email", "email is null or email is blank")
                return
            }
            sendVerifEmail(newTargetEmail)
        }
    }


    private fun sendVerifEmail(targetEmail: String){
        initLoading(true, findViewById(R.id.progressBarOutside))
        // The username is read from the field again here, so it is whatever the field holds now,
        // not necessarily the value used for the login attempt.
        presenter.callSendVerifEmail(findViewById<EditText>(R.id.et_username_login).text.toString(), targetEmail)
            .subscribe({
                afterSendVerifEmail()
            }, {
                initLoading(false, findViewById(R.id.progressBarOutside))
                showToast(it.localizedMessage ?: "Gagal mengirim verifikasi email")
            })
    }

    private fun afterSendVerifEmail(){
        initLoading(false, findViewById(R.id.progressBarOutside))
        // On ERR-00-000 a fixed confirmation is shown; any other code shows the server's
        // Indonesian message.
        if(presenter.sendVerifResponse.errorSchema?.errorCode == "ERR-00-000"){
            showSnackbarAlert("Email verifikasi telah di kirim.")
        }else{
            showSnackbarAlert(presenter.sendVerifResponse.errorSchema?.errorMessageIndonesian!!)
        }
    }

    /**
     * Changes are posted with runOnUiThread, so this can be called from any callback thread. A
     * null progress bar skips everything, including the button blocking. Only the clickable flag
     * is toggled, not the enabled state.
     */
    private fun initLoading(isLoading: Boolean, progressBar: ProgressBar?){
        progressBar?.let {
            if (isLoading){
                runOnUiThread {
                    it.visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.ryLogin).isClickable = false
                    findViewById<RelativeLayout>(R.id.ryRegister).isClickable = false
                }
            }else{
                runOnUiThread {
                    it.visibility  = View.GONE
                    findViewById<ConstraintLayout>(R.id.ryLogin).isClickable = true
                    findViewById<RelativeLayout>(R.id.ryRegister).isClickable = true
                }
            }
        }
    }

    override fun onBackPressed() {
        // When the activity was started with intent_change_pass set to true, back goes to the
        // navigation screen and clears the task instead of doing a normal back. A missing key
        // reads as false.
        intent.extras?.let {
            val isChangingPass = it.getBoolean("intent_change_pass")
            if (isChangingPass) {
                val nextIntent = Intent(this, NavigationActivity::class.java)
                startActivity(nextIntent)
                finishAffinity()
                return
            }
        }

        super.onBackPressed()
    }

    companion object{
        const val SEND_VERIFICATION_EMAIL_REQUEST = 245
    }

}
