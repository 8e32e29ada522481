/*
 * Shows the promos attached to one product. The product arrives as a JSON string in the
 * "productString" extra, Gson parses it into a ProductDetailResponse, and its promos list becomes
 * the data of a vertical RecyclerView driven by PromoListAdapter. The toolbar's back row closes
 * the screen.
 */
package com.dramebex.mnjdigital.feature.promo_list

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.PromoProduct
import com.dramebex.mnjdigital.core.entity.remote.response.ProductDetailResponse
import kotlinx.android.synthetic.main.activity_promo_list.*

class PromoListActivity : BaseViewActivity() {

    override val layoutResId: Int = R.layout.activity_promo_list

    override fun contentViewCreated() {
        fetchPromoProduct()
        setupToolbar()
    }

    private fun fetchPromoProduct() {
        val productJson = intent.getStringExtra("productString")
        // Gson maps the JSON fields onto ProductDetailResponse; only its promos list is used.
        val product = Gson().fromJson(productJson, ProductDetailResponse::class.java)
        promoProductFetched(product.promos)
    }

    private fun promoProductFetched(promoProducts: List<PromoProduct>) {
        promo_list_recycler_view.adapter = PromoListAdapter(promoProducts)
        // A LinearLayoutManager with no orientation argument stacks the rows vertically.
        promo_list_recycler_view.layoutManager = LinearLayoutManager(this)
    }

    // With no argument, the title is "Promo".
    private fun setupToolbar(titleToolbar: String = "Promo") {
        findViewById<RelativeLayout>(R.id.ryToolbarBack).setOnClickListener { finish() }
        val toolbarTitle = findViewById<TextView>(R.id.tvToolbarTitle)
        toolbarTitle.text = titleToolbar
    }
}
