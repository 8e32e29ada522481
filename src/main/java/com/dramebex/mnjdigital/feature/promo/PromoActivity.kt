/*
 * Shows one promo banner whose image, title, HTML description and linked product id all come from
 * the launching intent's extras. contentViewCreated fills the views once and hides the register
 * row when no usable product id was passed. onResume attaches that row's click listener, which
 * forwards the same product id to PromoProductDetailActivity.
 */
package com.dramebex.mnjdigital.feature.promo

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.feature.promo_product_detail.PromoProductDetailActivity
import kotlinx.android.synthetic.main.activity_promo.*

class PromoActivity : BaseViewActivity() {

    override val layoutResId: Int = R.layout.activity_promo

    override fun contentViewCreated() {
        initBackToolbar("Promo " + intent.getStringExtra("BANNER_TITLE"))

        // Glide is bound to the image view, so the load follows that view; a gray color shows
        // until the image arrives, and fitCenter with override(1920, 1080) scales it to fit within
        // that box while keeping its aspect ratio.
        Glide.with(imgPromo)
                .load(intent.getStringExtra("PROMO_IMAGE_URL"))
                .placeholder(ColorDrawable(ContextCompat.getColor(this, R.color.gray)))
                .fitCenter()
                .override(1920, 1080)
                .into(imgPromo)

        tvTitlePromo.setText(intent.getStringExtra("BANNER_TITLE"))

        // The two-argument Html.fromHtml exists only from API 24 (N), so older devices fall back
        // to the one-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            tvDescription.setText(Html.fromHtml(intent.getStringExtra("BANNER_CONTENT"), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvDescription.setText(Html.fromHtml(intent.getStringExtra("BANNER_CONTENT")))
        }

        val productId = intent.getStringExtra("BANNER_PRODUCT_ID")
        // A null, empty or whitespace-only id such as "  " hides the row, so its listener can
        // never fire without a product.
        if (productId.isNullOrEmpty() || productId.isBlank()) {
            rySaveRegister.visibility = View.GONE
        }
    }

    private fun initBackToolbar(titleToolbar: String) {
        ryToolbarBack.setOnClickListener { finish() }
        tvToolbarTitle.text = titleToolbar
    }

    override fun onResume() {
        super.onResume()
        // Because setOnClickListener replaces any earlier listener, setting it on every resume
        // leaves exactly one listener.
        setupListener()
    }

    private fun setupListener() {
        rySaveRegister.setOnClickListener {
            startActivity(Intent(it.context, PromoProductDetailActivity::class.java).apply {
                // Inside apply, intent still resolves to this activity's intent, as Intent has no
                // such property; the value is passed on under the key "product_id".
                putExtra("product_id", intent.getStringExtra("BANNER_PRODUCT_ID"))
            })
        }
    }
}
