package com.dramebex.mnjdigital.feature.select_payment

import android.content.Intent
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.feature.dialog.payment_method.DialogPaymentMethod

class SelectPaymentActivity : BaseViewActivity() {

    override val layoutResId = R.layout.activity_select_payment

    override fun contentViewCreated() {
        initBackToolbar("Pembayaran")
        findViewById<MaterialButton>(R.id.paymentMethodButton).setOnClickListener {
            // Offers only payment method ids 1 and 3, passed as an IntArray under
            // "payment_method_ids". The receiving screen has to read the same key and type.
            val intent = Intent(this, DialogPaymentMethod::class.java).apply {
                putExtra("payment_method_ids", intArrayOf(1,3))
            }
            startActivity(intent)
        }
    }

    private fun initBackToolbar(titleToolbar: String){
        // The back area closes this activity.
        findViewById<RelativeLayout>(R.id.ryToolbarBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tvToolbarTitle).text = titleToolbar
    }
}
