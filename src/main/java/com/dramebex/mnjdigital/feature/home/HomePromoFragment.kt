/*
 * Shows one promo banner from its fragment arguments and opens the promo screen with the same
 * values when tapped. The companion keys are written by the pager adapter and reused as intent
 * extra keys, so both screens read the banner by the same names.
 */
package com.dramebex.mnjdigital.feature.home

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.dramebex.core.kt.BaseViewFragment
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.feature.promo.PromoActivity
import kotlinx.android.synthetic.main.fragment_home_promo.*

class HomePromoFragment : BaseViewFragment() {

    companion object{
        const val BANNER_ID = "PROMO_ID"
        const val BANNER_IMAGE_URL = "PROMO_IMAGE_URL"
        const val BANNER_TITLE = "BANNER_TITLE"
        const val BANNER_CONTENT = "BANNER_CONTENT"
        const val BANNER_PRODUCT_ID = "BANNER_PRODUCT_ID"
    }

    override val layoutId = R.layout.fragment_home_promo



    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imageUrl = arguments?.getString(BANNER_IMAGE_URL)

        // Nothing is loaded or made clickable when the fragment has no context attached.
        context?.let { ctx ->

            imageUrl?.let{
                // A gray placeholder fills the view until loading ends. The image is requested at
                // 1920 by 1080 and fitted inside the view.
                Glide.with(promoImageView)
                        .load(it)
                        .placeholder(ColorDrawable(ContextCompat.getColor(ctx, R.color.gray)))
                        .fitCenter()
                        .override(1920, 1080)
                        .into(promoImageView)
            }

            promoImageView.setOnClickListener {
                val intent = Intent(ctx, PromoActivity::class.java)
                // Missing arguments are sent as empty strings, so the promo screen gets no null
                // extras from here.
                intent.putExtra(BANNER_ID,arguments?.getString(BANNER_ID) ?: "")
                intent.putExtra(BANNER_IMAGE_URL,arguments?.getString(BANNER_IMAGE_URL) ?: "")
                intent.putExtra(BANNER_TITLE,arguments?.getString(BANNER_TITLE) ?: "")
                intent.putExtra(BANNER_CONTENT,arguments?.getString(BANNER_CONTENT) ?: "")
                intent.putExtra(BANNER_PRODUCT_ID,arguments?.getString(BANNER_PRODUCT_ID) ?: "")
                startActivity(intent)
            }
        }
    }

}
