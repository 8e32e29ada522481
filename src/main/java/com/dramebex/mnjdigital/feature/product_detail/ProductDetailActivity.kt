/*
 * Shows one product's detail screen: a toolbar with a back button, an image pager with thumbnail
 * tabs, and an add-to-cart button shown only to logged-in users. Tapping the button opens
 * InsertCartSuccessActivity for a result. The "action" extra it returns decides whether this
 * screen passes a see-cart result to its caller or simply closes. Setup runs once in
 * contentViewCreated, while the button's visibility is checked again on every onResume.
 */
package com.dramebex.mnjdigital.feature.product_detail

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.feature.insert_cart_success.InsertCartSuccessActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import com.dramebex.mnjdigital.util.resources_controller.ResourcesController

import kotlinx.android.synthetic.main.activity_product_detail.*

class ProductDetailActivity : BaseViewActivity() {

    override val layoutResId: Int = R.layout.activity_product_detail

    override fun contentViewCreated() {
        initBackToolbar("Detail Produk")
        // Only wires the add-to-cart click here; whether that button is visible is decided later,
        // in onResume.
        assignListenter()

        // hide value product promo
        llProductPromo.visibility = View.GONE

        // load image
        addTabsProduct(vpImageProduct)
    }

    private fun assignListenter() {
        ryPreFinalAct.setOnClickListener {
            val intent = Intent(this, InsertCartSuccessActivity::class.java)
            // The request code comes from an integer resource, so onActivityResult can match it by
            // reading the same resource.
            startActivityForResult(intent, ResourcesController.instance().resources.getInteger(R.integer.request_insert_cart_success))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A null data intent, or an action other than the two known strings, leaves this screen
        // open and unchanged.
        if(requestCode == ResourcesController.instance().resources.getInteger(R.integer.request_insert_cart_success) && data != null) {
            val action = data.getStringExtra("action")
            if (action == "see_cart")
                seeCart()
            else if(action == "continue_shopping")
                continueShopping()
        }
    }

    private fun seeCart() {
        val intent = Intent()
        // Passes the same "see_cart" action on to the screen that started this one, then closes.
        intent.putExtra("action", "see_cart")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun continueShopping() {
        // Closes without calling setResult, so the caller receives RESULT_CANCELED with no data.
        finish()
    }

    private fun initBackToolbar(title: String) {
        ryToolbarBack.setOnClickListener {
            finish()
        }

        tvToolbarTitle.text = title
    }

    private fun addTabsProduct(viewPager:ViewPager?)
    {
        val adapter = ViewPagerAdapter(supportFragmentManager)

        adapter.addFrag(ProductImageFragment(""), "")
        adapter.addFrag(ProductImageFragment(""), "")

        viewPager?.adapter = adapter

        tabsImageList?.setupWithViewPager(viewPager)

        // limit starts as the last tab index, e.g. 1 for two tabs. The range 0..limit is fixed
        // when the loop starts, so the decrement below does not shorten the loop.
        var limit = (if (tabsImageList.tabCount > 0) tabsImageList.tabCount - 1 else 0)

        if (tabsImageList.tabCount > 0) {
            for(i in 0..limit){
                val tabLayoutImageList = LayoutInflater.from(this).inflate(R.layout.layout_tab_product_image, null)

                Glide
                    .with(tabLayoutImageList.context)
                    .load(R.drawable.sample_product)
                    .into(tabLayoutImageList.findViewById<ImageView>(R.id.ivProductTabImage))

                // Each custom tab view is sized at 100 by 200 pixels.
                tabLayoutImageList.layoutParams = ViewGroup.LayoutParams(100, 200)
                tabsImageList.getTabAt(i)?.customView = tabLayoutImageList

                // The tab layout's first child is taken as the container whose i-th child is the
                // view of tab i, whose margins are then adjusted.
                val tabImageList = tabsImageList.getChildAt(0) as ViewGroup
                val tab = tabImageList.getChildAt(i)
                val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams

                // The first tab gets 40 on the left, middle tabs get 20 on each side, and the last
                // tab gets 40 on the right. The --limit test runs only for the last tab. With two
                // tabs, limit goes from 1 to 0, so tab 1 gets 20 left and 40 right. With three
                // tabs, it goes from 2 to 1, so tab 2 gets 0 left and 40 right. A single tab only
                // reaches the first branch.
                if (i == 0){
                    layoutParams.setMargins(40, 0, 0, 0)
                } else if (i + 1 == tabsImageList.tabCount && --limit == 0){
                    layoutParams.setMargins(20, 0, 40, 0)
                } else if (i + 1 == tabsImageList.tabCount) {
                    layoutParams.setMargins(0,0,40, 0)
                } else{
                    layoutParams.setMargins(20, 0, 20, 0)
                }
                tab.requestLayout()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so the button follows the current login state whenever the
        // screen becomes visible again.
        setupAddToCartButton()
    }

    private fun setupAddToCartButton() {
        if (LoginControllerImpl.instance.isLogin()) {
            showAddToCartButton()
        } else {
            hideAddToCartButton()
        }
    }

    private fun showAddToCartButton() {
        ryPreFinalAct.visibility = View.VISIBLE
    }

    private fun hideAddToCartButton() {
        ryPreFinalAct.visibility = View.GONE
    }
}
