/*
 * Shows one product's detail screen. It takes the product or its id from the launching intent and
 * loads the full detail in the background, passing the signed-in customer's number. It then fills
 * the name, price, image pager and promo tabs, and builds one quantity row per distinct unit. The
 * rows in `quantities` drive both the price shown on the add-to-cart button and what is written to
 * the local cart. The button either writes or deletes the cart entry; after a write it opens a
 * success screen, whose chosen action returns through onActivityResult. Each of the three cart
 * tasks is waited on with get() before the screen goes on.
 */
package com.dramebex.mnjdigital.feature.promo_product_detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.Product
import com.dramebex.mnjdigital.core.entity.remote.response.ProductDetailResponse
import com.dramebex.mnjdigital.datasources.DataSources
import com.dramebex.mnjdigital.feature.insert_cart_success.InsertCartSuccessActivity
import com.dramebex.mnjdigital.feature.login.LoginActivity
import com.dramebex.mnjdigital.feature.product_detail.ProductImageFragment
import com.dramebex.mnjdigital.feature.product_detail.ViewPagerAdapter
import com.dramebex.mnjdigital.feature.promo_list.PromoListActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import com.dramebex.mnjdigital.util.quantity_view.QuantityView
import com.dramebex.mnjdigital.util.resources_controller.ResourcesController
import com.dramebex.mnjdigital.util.room.entity.CartProduct
import com.dramebex.mnjdigital.util.room.entity.CartProductQty
import com.dramebex.mnjdigital.util.room.task.DeleteProductTask
import com.dramebex.mnjdigital.util.room.task.InsertProductToCartTask
import com.dramebex.mnjdigital.util.room.task.LoadCartProductWithQtyListTask

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_product_detail.*

class PromoProductDetailActivity : BaseViewActivity() {


    override val layoutResId: Int = R.layout.activity_product_detail
    // Holds one QuantityView per distinct unit, in the order unit 1, unit 2, unit 3. It stays
    // empty until the detail arrives, so totals and prices computed before then come out as zero.
    private val quantities = ArrayList<QuantityView>()

    // Set from the intent before the fetch. `product` is later replaced by the fetched detail.
    lateinit var productId: String
    lateinit var product: Product
    // Keeps the detail fetch so onDestroy can drop it.
    private val requests = CompositeDisposable()


    override fun contentViewCreated() {
        // A full Product extra takes precedence over a bare "product_id" string.
        if (intent.getSerializableExtra("DetailProduct") != null) {
            product = intent.getSerializableExtra("DetailProduct") as Product
            productId = product.id
        } else if (intent.getStringExtra("product_id") != null) {
            productId = intent.getStringExtra("product_id") ?: ""
        }

        // Null when no user is signed in, and the fetch then receives a null customer number.
        val cust = LoginControllerImpl.instance.user()?.customer_no

        // The call runs on the io scheduler and delivers its result on the main thread, so the
        // callbacks below can touch views.
        Single.fromCallable(DataSources.fetchProductDetail(productId, cust))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ productDetail ->
                product = productDetail
                tvProductName.text = productDetail.name
                tvDescription.text = productDetail.mProductDescriptionIndonesian
                tvProductPrice.text = NumberFormatter.formatRupiah(productDetail.price)
                initBackToolbar("Detail Produk")
                addTabsProduct()
                addTabsPromoProduct()
                llProductPromo.visibility = View.GONE
                // The discount row is shown only when the detail lists promos. Tapping it hands
                // the whole detail to the promo list as JSON.
                if (productDetail.promos.isEmpty()) {
                    ryPromoDiscount.visibility = View.GONE
                } else {
                    ryPromoDiscount.visibility = View.VISIBLE
                    ryPromoDiscount.setOnClickListener {
                        val promoListIntent = Intent(this, PromoListActivity::class.java)
                        promoListIntent.putExtra("productString", Gson().toJson(productDetail))
                        startActivity(promoListIntent)
                    }
                }

                // Both calls run after `product` holds the fetched detail, because
                // setupQuantityViews looks up the cart by `product.id`.
                setupAddToCartButton()
                setupQuantityViews(productDetail)
                mainLayout.visibility = View.VISIBLE
                incToolbarBack.visibility = View.VISIBLE
                progressBar2.visibility = View.INVISIBLE

                // When the minimal-order unit is unit 2, the unit 3 row is hidden; when it is unit
                // 1, rows 2 and 3 are hidden. Hidden rows keep their QuantityViews in
                // `quantities`, so any preset cart count in them still counts toward the total and
                // the cart write.
                if(productDetail.uomMinimalOrder != null && productDetail.uomMinimalOrder == productDetail.uom2Name){
                    uom3layout.visibility = View.GONE
                }

                if(productDetail.uomMinimalOrder != null && productDetail.uomMinimalOrder == productDetail.uom1Name){
                    uom3layout.visibility = View.GONE
                    uom2layout.visibility = View.GONE
                }



            }, { error ->
                showToast(error.localizedMessage ?: "Failed to fetch product detail")
            })
            .also { requests.add(it) }
    }

    override fun onDestroy() {
        // A detail that arrives after the screen is closed is dropped.
        requests.clear()
        super.onDestroy()
    }

    // Builds the quantity rows, presetting each row from the product's current cart entry. It
    // blocks until the local cart lookup finishes; a null result means the product is not in the
    // cart, and every row then starts without a preset value.
    private fun setupQuantityViews(productDetail: ProductDetailResponse) {
        val cartProduct = LoadCartProductWithQtyListTask(product.id).execute().get()

        // The unit 1 to unit 3 factor is parsed from text, and unparsable text falls back to 1.0.
        // For example, "12" gives 12.0 and "" gives 1.0. Each row's preset is the cart quantity
        // whose unit name matches that row's unit.
        quantities.add(
            QuantityView(
                minUnit,
                plusUnit,
                etCountUnit,
                productDetail.uom1Name,
                unit_01_label,
                productDetail.uom1ToUom3Qty.toDoubleOrNull() ?: 1.0,
                cartProduct?.qty?.firstOrNull { qty -> qty.measurementUnit.name == productDetail.uom1Name }?.value,
                ::onQuantityUpdated
            )
        )
        // A unit whose name equals the previous unit gets no row, so the list ends up holding one
        // to three views.
        if (productDetail.uom2Name == productDetail.uom1Name) {
            uom2layout.visibility = View.GONE
        } else {
            quantities.add(
                QuantityView(
                    minBox,
                    plusBox,
                    etCountBox,
                    productDetail.uom2Name,
                    unit_02_label,
                    productDetail.uom2ToUom3Qty.toDoubleOrNull() ?: 1.0,
                    cartProduct?.qty?.firstOrNull { qty -> qty.measurementUnit.name == productDetail.uom2Name }?.value,
                    ::onQuantityUpdated
                )
            )
        }
        // Unit 3 is compared only with unit 2. It is treated as the base unit, so its factor is
        // fixed at 1.0.
        if (productDetail.uom3Name == productDetail.uom2Name) {
            uom3layout.visibility = View.GONE
        } else {
            quantities.add(
                QuantityView(
                    minKarton,
                    plusKarton,
                    etCountKarton,
                    productDetail.uom3Name,
                    unit_03_label,
                    1.0,
                    cartProduct?.qty?.firstOrNull { qty -> qty.measurementUnit.name == productDetail.uom3Name }?.value,
                    ::onQuantityUpdated
                )
            )
        }
        // Views are applied only after all of them are built and listed.
        quantities.forEach { it.apply() }
    }

    /**
     * Init Toolbar Page Detail Product
     * @param titleToolbar for transform title toolbar
     */
    private fun initBackToolbar(
        titleToolbar: String
    ) {
        ryToolbarBack.setOnClickListener {
            finish()
        }
        tvToolbarTitle.text = titleToolbar
    }


    /**
     * Add View Pager Tab Product Detail
     */
    private fun addTabsProduct() {
        // Both pages of the pager show the same image URL.
        val adapter = ViewPagerAdapter(supportFragmentManager)
        adapter.addFrag(ProductImageFragment(product.imageUrl), "")
        adapter.addFrag(ProductImageFragment(product.imageUrl), "")
        vpImageProduct?.adapter = adapter
        tabsImageList?.setupWithViewPager(vpImageProduct)

        // Gives each tab a custom image view and horizontal margins. With the two tabs built here,
        // tab 0 gets a left margin of 40, and tab 1 reaches the second branch and gets 20 on the
        // left and 40 on the right.
        val tabLenght = tabsImageList.tabCount
        if (tabLenght > 0) {
            var i = 0
            while (i < tabLenght) {
                val j = i + 1
                val v = LayoutInflater.from(this)
                    .inflate(R.layout.layout_tab_product_image, null)

                Glide.with(v.context)
                    .load(product.imageUrl)
                    .placeholder(R.drawable.image_product_placeholder)
                    .fitCenter()
                    .into(v.findViewById<ImageView>(R.id.ivProductTabImage))

                // Plain integers, so the tab is 100 by 200 pixels.
                val marginLayoutParams = ViewGroup.LayoutParams(100, 200)
                v.layoutParams = marginLayoutParams
                tabsImageList.getTabAt(i)?.customView = v
                // The TabLayout's first child is the strip holding the tab views, and its child i
                // is the view for tab i.
                val tabStrip = tabsImageList.getChildAt(0) as ViewGroup
                val tabView = tabStrip.getChildAt(i)
                if (i == 0) {
                    val params = tabView.layoutParams as MarginLayoutParams
                    params.setMargins(40, 0, 0, 0)
                } else if ((j == tabsImageList.tabCount) && --i == 0) {
                    val params = tabView.layoutParams as MarginLayoutParams
                    params.setMargins(20, 0, 40, 0)
                } else if (j == tabsImageList.tabCount) {
                    val params = tabView.layoutParams as MarginLayoutParams
                    params.setMargins(0, 0, 40, 0)
                } else {
                    val params = tabView.layoutParams as MarginLayoutParams
                    params.setMargins(20, 0, 20, 0)
                }
                tabView.requestLayout()
                // Resetting i to j cancels the decrement above, so the loop still visits every tab
                // exactly once.
                i = j
            }
        }
    }

    /**
     * Add View Pager Tab Promo Product Detail
     */
    private fun addTabsPromoProduct() {
        val adapter = ViewPagerAdapter(supportFragmentManager)

        // Titles are fixed strings, not taken from the detail's promos, and all three pages are
        // identical fragments.
        adapter.addFrag(PromoProductDetailFragment(), "Diskon 10%")
        adapter.addFrag(PromoProductDetailFragment(), "Buy One Get One")
        adapter.addFrag(PromoProductDetailFragment(), "10 + 3")
        vpPromoProduct?.adapter = adapter
        tabsPromoList?.setupWithViewPager(vpPromoProduct)

        val tabLenght = tabsPromoList.tabCount
        if (tabLenght > 0) {
            var i = 0
            while (i < tabLenght) {
                val j = i + 1
                val v = LayoutInflater.from(this)
                    .inflate(R.layout.layout_tab_promo_product, null)

                // The custom view replaces the tab's default label, so the tab text is copied into
                // it.
                v.findViewById<TextView>(R.id.tvTitlePromo).text = tabsPromoList.getTabAt(i)?.text

                val marginLayoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    50
                )
                v.layoutParams = marginLayoutParams
                tabsPromoList.getTabAt(i)?.customView = v
                val tabStrip = tabsPromoList.getChildAt(0) as ViewGroup
                val tabView = tabStrip.getChildAt(i)
                if (i == 0) {
                    val params = tabView.layoutParams as MarginLayoutParams
                    params.setMargins(0, 0, 0, 0)
                } else if (j == tabsPromoList.tabCount && --i == 0) {
                    val params = tabView.layoutParams as MarginLayoutParams
                    params.setMargins(20, 0, 0, 0)
                } else if (j == tabsPromoList.tabCount) {
                    val params = tabView.layoutParams as MarginLayoutParams
                    params.setMargins(0, 0, 0, 0)
                } else {
                    val params = tabView.layoutParams as MarginLayoutParams
                    params.setMargins(20, 0, 20, 0)
                }
                tabView.requestLayout()
                i = j
            }
        }

        // Only the initially selected tab is made white here; the other tabs keep their layout
        // colour until the selection changes.
        val tab = tabsPromoList.getTabAt(tabsPromoList.selectedTabPosition)
        tab?.customView?.findViewById<TextView>(R.id.tvTitlePromo)?.setTextColor(Color.WHITE)

        tabsPromoList.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tvTitlePromo)?.setTextColor(Color.WHITE)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tvTitlePromo)?.setTextColor(Color.BLACK)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    private fun setupAddToCartButton() {
        ryPreFinalAct.setOnClickListener {
            if (LoginControllerImpl.instance.isLogin()) {
                // Adds up the raw counts of every row, including rows that have been hidden.
                val totalQuantity = quantities.fold(0) { acc, quantityView ->
                    acc + quantityView.currentQuantity()
                }

                // A zero total removes the product from the cart, for example after the user
                // clears every row.
                if (totalQuantity == 0) {
                    deleteCart()
                } else {
                    // A product priced exactly 0.0 cannot be added; a warning is shown instead.
                    if (product.price == 0.0) {
                        showWarningZeroPrice()
                    } else {
                        addToCart()
                    }
                }
            } else {
                // A guest is sent to login, and the cart is left unchanged.
                val intent = Intent(this, LoginActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the insert-success screen are handled. A missing intent or an unknown
        // action leaves this screen open.
        if (requestCode == ResourcesController.instance().resources.getInteger(R.integer.request_insert_cart_success)) {
            if (data != null) {
                val action = data.getStringExtra("action")
                if (action == "see_cart") {
                    seeCart()
                } else if (action == "continue_shopping") {
                    continueShopping()
                }
            }
        }
    }

    // Passes "see_cart" back to whichever screen started this one.
    private fun seeCart() {
        val intent = Intent()
        intent.putExtra("action", "see_cart")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun showWarningZeroPrice() {
        val message = getString(R.string.zero_price_error)
        showSnackbarAlert(message)
    }

    // Closes without setting a result, unlike seeCart.
    private fun continueShopping() {
        finish()
    }

    private fun addToCart() {
        // This local `product` shadows the field and holds the cart form of the fetched product.
        val product = CartProduct.createFromRemoteConceptEntity(product)
        val cartProductQtys = mutableListOf<CartProductQty>()
        // One quantity record is made per row, zero counts included. Each record carries the row's
        // unit and its factor to the base unit.
        quantities.forEach { quantityView ->
            cartProductQtys.add(
                CartProductQty(
                    0L,
                    0L,
                    quantityView.currentQuantity(),
                    quantityView.unit,
                    quantityView.conversionToBase
                )
            )
        }
        // The insert is waited on before the success screen opens.
        InsertProductToCartTask(product, cartProductQtys).execute().get()
        val intent = Intent(this, InsertCartSuccessActivity::class.java)
        startActivityForResult(
            intent,
            ResourcesController.instance().resources.getInteger(R.integer.request_insert_cart_success)
        )
    }

    private fun deleteCart() {
        val product = CartProduct.createFromRemoteConceptEntity(product)
        // The deletion is waited on before the toast is shown and the screen closes.
        DeleteProductTask(product).execute().get()
        showToast("Produk telah di hapus")
        finish()
    }

    // Each row's count is converted to base units and multiplied by the product price. For
    // example, with a price of 1000, a unit 1 factor of 12 and a count of 2, plus a base-unit
    // count of 3, the total is 2*12*1000 + 3*1*1000 = 27000.
    private fun calculatePrice(): Double {
        var total = 0.0
        quantities.forEach { quantityView ->
            total += quantityView.currentQuantity() * quantityView.conversionToBase * product.price
        }
        return total
    }

    // The changed view is ignored; any change recomputes the total across all rows.
    internal fun onQuantityUpdated(updatedQuantityView: QuantityView) {
        reloadAddToCartButton()
    }

    private fun reloadAddToCartButton() {
        val price = calculatePrice()
        // Shows the running total on the add-to-cart button.
        tvFinalPrice.text = "Tambah ke Keranjang - ${NumberFormatter.formatRupiah(price)}"
    }


}
