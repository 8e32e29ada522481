/*
 * Lets the user open the payment-method chooser. A button tap fetches the logged-in customer's
 * payment methods off the main thread, then starts DialogPaymentMethod with part of the result.
 * The back row in the toolbar closes the screen.
 */
package com.dramebex.mnjdigital.feature.select_payment

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.datasources.DataSources
import com.dramebex.mnjdigital.feature.dialog.payment_method.DialogPaymentMethod
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class SelectPaymentActivity : BaseViewActivity() {

    override val layoutResId = R.layout.activity_select_payment

    override fun contentViewCreated() {
        initBackToolbar("Pembayaran")
        findViewById<MaterialButton>(R.id.paymentMethodButton).setOnClickListener {
            // Offers only the server's payment method groups with ids 1 and 3, passed as the group
            // list under "payment_methods", the key and type the receiving screen reads.
            Single.fromCallable(DataSources.fetchPaymentMethod(LoginControllerImpl.instance.user()?.customer_no!!))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { response ->
                    val intent = Intent(this, DialogPaymentMethod::class.java).apply {
                        putExtra("payment_methods", ArrayList(response.outputSchema?.data.orEmpty().filter { it.id in listOf(1,3) }))
                    }
                    startActivity(intent)
                }
        }
    }

    /**
     * Binds the shared back-toolbar layout. Tapping the back row finishes this activity, and the
     * title view shows the given text.
     */
    private fun initBackToolbar(titleToolbar: String){
        findViewById<RelativeLayout>(R.id.ryToolbarBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvToolbarTitle).text = titleToolbar
    }
}
