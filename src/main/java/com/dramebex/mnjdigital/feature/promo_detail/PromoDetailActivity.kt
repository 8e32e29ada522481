/*
 * Shows a promo's title, subtitle, description and period, read from intent extras under the
 * companion keys that PromoListAdapter uses when it starts this screen. It reuses the promo
 * product detail layout and hides that layout's product section. contentViewCreated must run
 * setupReferences first, because setupDisplay writes to lateinit fields that throw until they are
 * assigned.
 */
package com.dramebex.mnjdigital.feature.promo_detail

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R

class PromoDetailActivity : BaseViewActivity() {

    override val layoutResId: Int = R.layout.activity_promo_product_detail

    /**
     * Assigned only in setupReferences.
     */
    private lateinit var labelTitle: TextView
    private lateinit var labelSubtitle: TextView
    private lateinit var labelDescription: TextView
    private lateinit var labelPeriod: TextView

    override fun contentViewCreated() {
        setupReferences()
        setupDisplay()
        setupToolbar()
        setupPromoProduct()
    }

    private fun setupReferences() {
        // Title and subtitle are searched only inside promo_product_header, while description and
        // period are searched in the whole layout.
        val productInfoLayout = findViewById<View>(R.id.promo_product_header)
        labelTitle = productInfoLayout.findViewById<TextView>(R.id.promo_title)
        labelSubtitle = productInfoLayout.findViewById<TextView>(R.id.promo_title_sub)
        labelDescription = findViewById<TextView>(R.id.label_description)
        labelPeriod = findViewById<TextView>(R.id.promo_period)
    }

    private fun setupDisplay() {
        // A missing extra yields null, which TextView shows as empty text.
        labelTitle.text = intent.getStringExtra(PROMO_TITLE)
        labelSubtitle.text = intent.getStringExtra(PROMO_SUBTITLE)
        labelDescription.text = intent.getStringExtra(PROMO_DESCRIPTION)
        labelPeriod.text = intent.getStringExtra(PROMO_PERIOD)
    }

    /**
     * With no argument, the title is "Detail Promo".
     */
    private fun setupToolbar(titleToolbar: String = "Detail Promo") {
        findViewById<RelativeLayout>(R.id.ryToolbarBack).setOnClickListener { finish() }
        val toolbarTitle = findViewById<TextView>(R.id.tvToolbarTitle)
        toolbarTitle.text = titleToolbar
    }

    /**
     * The shared layout also holds a product title and product section; this screen has no product
     * data for them, so both are hidden.
     */
    private fun setupPromoProduct() {
        val promoTitle = findViewById<TextView>(R.id.product_title)
        promoTitle.visibility = View.GONE

        val promoLayout = findViewById<View>(R.id.product_layout)
        promoLayout.visibility = View.GONE
    }

    /**
     * These keys form the contract between this screen and its caller, so a key renamed here must
     * be renamed in the caller's putExtra calls too.
     */
    companion object {
        const val PROMO_TITLE = "PROMO_TITLE"
        const val PROMO_SUBTITLE = "PROMO_SUBTITLE"
        const val PROMO_DESCRIPTION = "PROMO_DESCRIPTION"
        const val PROMO_PERIOD = "PROMO_PERIOD"
    }
}
