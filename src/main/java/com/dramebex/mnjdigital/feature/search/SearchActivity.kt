/*
 * Lists a category's or group's products in a two-column grid, filtered by the toolbar search text
 * and loaded one page at a time as the user scrolls down. The presenter holds the product and
 * suggestion lists that both adapters display. Each fetch refreshes the adapter on success and is
 * kept in requests, so a new search can drop answers still pending. productPage, isLoading and
 * isLastPage control paging: a new search resets them, the scroll listener moves to the next page,
 * and each answer or failure clears the loading flag.
 */
package com.dramebex.mnjdigital.feature.search

import android.app.Activity
import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dramebex.core.kt.BaseViewActivity
import com.dramebex.core.kt.DelayedOnQueryTextListener
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.Product
import com.dramebex.mnjdigital.core.entity.Suggest
import com.dramebex.mnjdigital.feature.home.ProductAdapter
import com.dramebex.mnjdigital.feature.promo_product_detail.PromoProductDetailActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import com.dramebex.mnjdigital.util.resources_controller.ResourcesController
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_search_catalog.*
import java.io.Serializable

class SearchActivity : BaseViewActivity(),
    ProductAdapter.OnProductClicked, SuggestQueryAdapter.OnSuggestClicked {
    override val layoutResId: Int get() = R.layout.activity_search_catalog
    /**
     * Current query, sent with every page request and reused by refresh and retry. An empty string
     * means no text filter.
     */
    private lateinit var keySearch: String
    /**
     * Becomes true once the product count reaches the presenter's reported total, and stops
     * further page loads until a new search resets it.
     */
    private var isLastPage = false
    /**
     * True while a next-page request is pending, so scroll events at the bottom do not send the
     * same request twice.
     */
    private var isLoading = false
    private var productPage = 1
    private lateinit var presenterSearch: SearchPresenter
    private lateinit var adapterProduct: ProductAdapter
    private lateinit var suggestQueryAdapter: SuggestQueryAdapter
    /**
     * Holds the subscription of every fetch so that starting a new search can drop all of them at
     * once.
     */
    private val requests = CompositeDisposable()


    override fun contentViewCreated() {

        // Must be set before the first fetch, because reading a lateinit property that was never
        // set throws.
        keySearch = ""

        initToolbar()

        // An empty or missing "titleCategory" extra falls back to the default title.
        val dataFromExPage = intent.getStringExtra("titleCategory")
        if (dataFromExPage.isNullOrEmpty()) {
            tvTitlePage.text = "Pencarian"
        } else {
            tvTitlePage.text = dataFromExPage
        }

        // Must exist before the list setup below, which hands the presenter's suggest and products
        // lists to the adapters.
        presenterSearch = SearchPresenter()

        refresh?.isRefreshing = true

        setupRVSuggest(rvSuggestQuerySearch)

        setupRVProduct(rvProductSearchResult)

        reloadSuggestList()

        // The first page is requested with an empty query, so the screen opens unfiltered.
        fetchProductList(productPage, keySearch)

        setupRefresh()

    }

    private fun initToolbar() {
        toolbarSearch.findViewById<View>(R.id.ryToolbarRight).visibility = View.GONE

        toolbarSearch.findViewById<RelativeLayout>(R.id.ryToolbarBack).setOnClickListener {
            finish()
        }

        // Every delayed text change starts a new search from page 1. A null query is treated as
        // empty.
        toolbarSearch.findViewById<View>(R.id.inc_search).findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(
            object: DelayedOnQueryTextListener() {
                override fun onDelayerQueryTextChange(query: String?) {
                    keySearch = query ?: ""
                    initSearchProduct(keySearch)
                }
            }
        )
    }

    private fun setupRVSuggest(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        suggestQueryAdapter = SuggestQueryAdapter(this, presenterSearch.suggest)
        rv.adapter = suggestQueryAdapter
    }

    private fun setupRVProduct(rv: RecyclerView) {
        rv.setHasFixedSize(true)
        // With nested scrolling off, the grid moves with the outer NestedScrollView, whose
        // listener below drives paging.
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = GridLayoutManager(this, 2)

        nestedScroll.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->

            if (v != null) {
                // The last child is the scrolled content, and diff is the furthest scrollY can
                // reach. For example, 3000 px of content in a 1200 px viewport gives diff 1800, so
                // scrollY 1800 means the bottom.
                val view = v.getChildAt(v.childCount - 1)
                if (view != null) {
                    val diff = view.measuredHeight - v.measuredHeight
                    if (scrollY >= diff) {
                        // Only a downward scroll with no pending load and more pages left asks for
                        // the next page. initLoading(true) sets isLoading before the fetch, so the
                        // next bottom events are ignored.
                        if (scrollY > oldScrollY && !isLoading && !isLastPage) {
                            initLoading(true)
                            productPage += 1
                            fetchProductList(productPage, keySearch)

                            Log.d("scrolled", productPage.toString())
                        }
                    }
                }
            }

        }
        // Built on the presenter's products list, which reloadProductList then tells the adapter
        // to redraw.
        adapterProduct = ProductAdapter(this, presenterSearch.products)
        rv.adapter = adapterProduct

    }

    private fun reloadSuggestList() {
        rvSuggestQuerySearch.adapter?.notifyDataSetChanged()
    }

    /**
     * Hides the empty state, then fetches by category, by group, or both, depending on which
     * extras the intent carries. With neither extra, no request is sent.
     */
    private fun fetchProductList(page: Int, key: String) {
        empty_layout.visibility = View.GONE
        rvProductSearchResult.visibility = View.VISIBLE
        if (intent.hasExtra(CATEGORY_CODE)) {
            showCategory(page, key)
        }
        if (intent.hasExtra(GROUP_CODE)) {
            showGroup(page, key)
        }
    }

    private fun showGroup(page: Int, key: String) {
        // This path requires GROUP_CODE and a logged-in user with a customer_no. Each !! throws if
        // one is missing.
        val groupCode = intent.getStringExtra(GROUP_CODE)!!

        var customer = LoginControllerImpl.instance.user()!!
        var customerNo = customer.customer_no!!

        // A success redraws the list and an error goes to failedToFetchProductList. The disposable
        // is added to requests so a new search can clear it.
        presenterSearch.callFetchProductByGroup(page, groupCode, customerNo, key).subscribe(
            { reloadProductList() },
            {
                failedToFetchProductList(it)
            }
        ).also { requests.add(it) }
    }

    private fun showCategory(page: Int, key: String) {
        // Unlike the group path, a missing user here just sends a null customerNo.
        val categoryCode = intent.getStringExtra(CATEGORY_CODE)
        var customer = LoginControllerImpl.instance.user()
        var customerNo = customer?.customer_no


        presenterSearch.callFetchProduct(page, key, categoryCode, customerNo).subscribe(
            { reloadProductList() },
            {
                failedToFetchProductList(it)
            }
        ).also { requests.add(it) }
    }

    private fun failedToFetchProductList(reason: Throwable) {
        Log.d("fetch-product-failed", "wei $reason")
        // The empty state replaces the list only when nothing is shown yet. A failed later page
        // keeps the items already loaded, and the next scroll asks for it again.
        if (adapterProduct.items.isEmpty()) {
            // Uses the error's own message if it has one. Otherwise it fills search_product_empty
            // with the current query.
            setupEmpty(reason.message ?: String.format(resources.getString(R.string.search_product_empty), keySearch))
        } else {
            productPage--
        }
        refresh?.isRefreshing = false
        initLoading(false)
    }

    private fun reloadProductList() {
        rvProductSearchResult.adapter?.notifyDataSetChanged()
        refresh?.isRefreshing = false
        initLoading(false)
        val totalRowProducts = presenterSearch.totalRowProducts

        // Paging stops only when the counts are equal. For example, with a total of 25, it stops
        // once the list holds 25 items.
        if (totalRowProducts == presenterSearch.products.size) {
            isLastPage = true
        }
    }


    override fun onProductClick(product: Product) {
        val intent = Intent(this, PromoProductDetailActivity::class.java)
        // The product travels as a Serializable extra. The request code comes from an integer
        // resource that onActivityResult compares against.
        intent.putExtra("DetailProduct", product as Serializable)
        startActivityForResult(
            intent,
            ResourcesController.instance().resources.getInteger(R.integer.request_show_detail_product)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == ResourcesController.instance().resources.getInteger(R.integer.request_show_detail_product)) {
            // Only a "see_cart" action from the detail screen closes this one, passing the same
            // action on to this screen's caller. Any other result is ignored.
            if (data?.getStringExtra("action") == "see_cart") {
                val intent = Intent()
                intent.putExtra("action", "see_cart")
                setResult(Activity.RESULT_OK, intent)
                this.finish()
            }
        }
    }

    override fun onSuggestClick(suggest: Suggest) {

    }

    private fun setupRefresh() {
        refresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                this,
                R.color.colorPrimary
            )
        )
        refresh.setColorSchemeColors(
            Color.WHITE
        )
        // Pull-to-refresh clears the suggestions, redraws them, and reruns the current query from
        // page 1.
        refresh.setOnRefreshListener {
            if (suggestQueryAdapter.itemCount > 0) {
                suggestQueryAdapter.resetData()
            }
            reloadSuggestList()
            initSearchProduct(keySearch)
        }
    }


    /**
     * Sets isLoading and shows or hides the loading view at the bottom of the list. Nothing on
     * screen changes if the layout has no loading view.
     */
    private fun initLoading(loadingData: Boolean) {
        isLoading = loadingData

        if (loading != null) {
            if (isLoading) {
                runOnUiThread(Runnable {
                    // post waits until layout has finished, so fullScroll reaches the bottom and
                    // the loading indicator can be seen.
                    nestedScroll.post(Runnable {
                        nestedScroll.fullScroll(
                            ScrollView.FOCUS_DOWN
                        )
                    })
                    loading.visibility = View.VISIBLE
                })
            } else {
                runOnUiThread(Runnable {
                    loading.visibility = View.GONE
                })
            }

            // BlendModeColorFilter only exists from API 29. Older devices tint the bar with the
            // PorterDuff form instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                loading.findViewById<ProgressBar>(R.id.progressBar)
                    .indeterminateDrawable
                    .colorFilter = BlendModeColorFilter(
                    resources.getColor(
                        R.color.colorPrimary,
                        null
                    ), BlendMode.SRC_ATOP
                )
            } else {
                loading.findViewById<ProgressBar>(R.id.progressBar)
                    .indeterminateDrawable
                    .setColorFilter(
                        resources.getColor(R.color.colorPrimary),
                        PorterDuff.Mode.SRC_ATOP
                    )
            }
        }

    }

    /**
     * Starts the query again: page 1, paging unblocked, the last search's pending answers dropped,
     * and old results reset before the new first page is fetched.
     */
    private fun initSearchProduct(key: String) {
        refresh?.isRefreshing = true
        productPage = 1
        isLastPage = false
        // The earlier search's answers that have not come yet are let go.
        requests.clear()
        if (adapterProduct.itemCount > 0) {
            adapterProduct.resetData()
        }
        fetchProductList(productPage, key)
    }

    /**
     * Swaps the grid for the error image and message. Tapping ryUlangi reruns the current query
     * from page 1.
     */
    private fun setupEmpty(errorMsg: String) {

        empty_layout.visibility = View.VISIBLE
        empty_layout.findViewById<TextView>(R.id.textUlangi).visibility = View.VISIBLE
        rvProductSearchResult.visibility = View.GONE

        Glide.with(applicationContext)
            .load(R.mipmap.img_error)
            .into(image)

        text.text = errorMsg

        empty_layout.findViewById<ConstraintLayout>(R.id.ryUlangi).setOnClickListener {
            initSearchProduct(keySearch)
        }
    }

    /**
     * Intent extra keys. Whichever one the caller supplies decides which fetch runs.
     */
    companion object {
        const val CATEGORY_CODE = "CATEGORY_CODE"
        const val GROUP_CODE = "GROUP_CODE"
    }

}
