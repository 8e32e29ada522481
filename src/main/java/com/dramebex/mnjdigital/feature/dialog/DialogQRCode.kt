/*
 * Activity that fills the tvNumber label with the current user's customer_no once its content is
 * created; the !! throws when user() returns null.
 */
package com.dramebex.mnjdigital.feature.dialog

import android.widget.TextView
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.util.login.LoginControllerImpl

class DialogQRCode : BaseViewActivity() {

    override val layoutResId: Int
        get() = R.layout.dialog_qrcode

    override fun contentViewCreated() {
        findViewById<TextView>(R.id.tvNumber).text = LoginControllerImpl.instance.user()!!.customer_no
    }
}
