/*
 * Builds the catalog home screen: a paged promo carousel, a strip of today's promo banners for
 * signed-in users, a category row and a two-column product grid that loads more pages as the outer
 * scroll view reaches its bottom. Each section asks a presenter for data, subscribes to the
 * returned stream and, on success, tells its adapter to redraw from the presenter's lists, which
 * the adapters were built on. Product paging depends on productPage, isLoading and isLastPage,
 * which are shared by the scroll listener, fetchProducts, the refresh path and the failure screen.
 * Taps on products, categories, banners and the search box open other activities, and a result
 * asking to see the cart switches the parent dashboard's tab.
 */
package com.dramebex.mnjdigital.feature.home

import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.dramebex.core.kt.BaseFragment
import com.dramebex.core.kt.NumberFormatter
import com.dramebex.mnjdigital.R
import com.dramebex.mnjdigital.core.entity.Category
import com.dramebex.mnjdigital.core.entity.Product
import com.dramebex.mnjdigital.core.entity.PromoBanner
import com.dramebex.mnjdigital.databinding.FragmentHomeCatalogBinding
import com.dramebex.mnjdigital.feature.dashboard.DashboardFragment
import com.dramebex.mnjdigital.feature.point.PointActivity
import com.dramebex.mnjdigital.feature.point.PointPresenter
import com.dramebex.mnjdigital.feature.promo.PromoActivity
import com.dramebex.mnjdigital.feature.promo_product_detail.PromoProductDetailActivity
import com.dramebex.mnjdigital.feature.search.SearchActivity
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import com.dramebex.mnjdigital.util.resources_controller.ResourcesController
import java.io.Serializable

/**
 * The fragment passes itself as the listener to the product and category adapters it creates;
 * onPromoClicked serves the mini-promo adapter's callback.
 */
class HomeFragment : BaseFragment(),
    ProductAdapter.OnProductClicked,
    HomeMiniPromoAdapter.OnPromoClickListener,
    CategoryAdapter.OnCategoryClickListener {

    /**
     * Last product page requested; it starts at 1 and is raised before each scroll-triggered
     * fetch, so after two further loads it reads 3.
     */
    private var productPage = 1
    /**
     * True from initLoading(true) until a product result or failure arrives; the scroll listener
     * sends no new request while it is set.
     */
    private var isLoading = false
    /**
     * Set once the presenter's product list reaches the reported total row count; after that,
     * scrolling stops asking for pages.
     */
    private var isLastPage = false

    private lateinit var dataBinding: FragmentHomeCatalogBinding
    /**
     * Created anew in onViewCreated; the promo, category and product setups read its lists and
     * call it, so it must exist before any of them run.
     */
    lateinit var presenter: HomePresenter
    private lateinit var pointPresenter: PointPresenter
    private lateinit var adapterProduct: ProductAdapter
    private lateinit var adapterPromo: HomePromoAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager adds the returned root
        // itself.
        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_catalog, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // New presenters on each view creation, so the adapters below bind to this presenter's
        // lists rather than those of an earlier view.
        presenter = HomePresenter()
        pointPresenter = PointPresenter()
        // The fragment object is kept between tabs, so paging starts over with the new list.
        productPage = 1
        isLastPage = false

        initLoading(true)
        setupRewardButton()
        setupHomePromo()
        setupTodayPromo()
        setupHomeCategoryProduct()
        setupHomeProduct()
        setupSearchBar()
        assignListener()
        setupRefresh()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked once per fragment creation, not per view; the dialog's OK button reports back
        // through medicalItemUnavailableDialogShown.
        if (LoginControllerImpl.instance.showMedicalItemUnavailableDialog()) {
            showMedicalItemUnavailableDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetched on every resume, so sign-in changes made elsewhere show or hide the points
        // button when the user returns.
        setupPointButton()
    }

    private fun assignListener() {
        // search_src_text is the text field inside the support SearchView; it is made unfocusable
        // in touch mode so a tap fires the click listener and opens SearchActivity instead of
        // raising the keyboard.
        dataBinding.toolbar.searchLayout.searchView.findViewById<EditText>(R.id.search_src_text)
                .apply {
                    isFocusableInTouchMode = false
            setOnClickListener {
                val intent = Intent(this@HomeFragment.context, SearchActivity::class.java)
                intent.putExtra("CATEGORY_CODE", "")
                // The request code comes from the same integer resource that onActivityResult
                // checks, so a see_cart result from search is handled there.
                this@HomeFragment.startActivityForResult(
                        intent,
                    ResourcesController.instance().resources.getInteger(R.integer.request_show_detail_product)
                )
            }
        }

        dataBinding.toolbar.ryToolbarRight.setOnClickListener {
            Intent(context, PointActivity::class.java).also {
                startActivity(it)
            }
        }
    }
    
    private fun showMedicalItemUnavailableDialog() {
        // Returns without showing anything if the fragment is no longer attached to a context.
        val context = this.context ?: return
        AlertDialog
                .Builder(context)
                .setTitle("Produk OBAT tidak dapat dipesan")
                .setMessage("Usaha anda tidak memiliki SIA SIPA, sehingga tidak dapat melakukan pembelian produk farmasi")
                .setPositiveButton("OK") { _, _ ->
                    LoginControllerImpl.instance.medicalItemUnavailableDialogShown()
                }
                .show()
    }

    // region Promo
    
    private fun setupHomePromo() {
        adapterPromo = HomePromoAdapter(childFragmentManager, presenter.promos)
        dataBinding.promoViewPager.adapter = adapterPromo
        // With autoRefresh true, the tab indicator rebuilds whenever the pager adapter or its data
        // set changes, including the new adapter made on each refresh.
        dataBinding.promoTabLayout.setupWithViewPager(dataBinding.promoViewPager, true)
        fetchPromos()
    }

    private fun fetchPromos() {
        // Shows the refresh spinner during the promo fetch; both the success path and the error
        // path turn it off.
        dataBinding.refresh.isRefreshing = true
        presenter.callFetchPromo()
                .subscribe({
                    reloadHomePromoAdapter()
                }, {
                    Log.d("scrolledBanner", "$it")
                    dataBinding.refresh.isRefreshing = false
                })
    }

    private fun reloadHomePromoAdapter() {
        dataBinding.refresh.isRefreshing = false
        dataBinding.promoViewPager.adapter?.notifyDataSetChanged()
    }

    // endregion

    // region Today Promo

    private fun setupTodayPromo() {
        // Hidden first, so signed-out users and signed-in users with no banners never see an empty
        // section.
        hideTodayPromo()
        if (!shouldShowTodayPromo()) {
            return
        }
        presenter
            .callFetchPromoBanner()
            .subscribe({
                displayTodayPromo()
            }, {
                // Falls back to a fixed message when the error carries none.
                showToast(it.localizedMessage ?: "Gagal memuat promo")
            })
    }

    private fun displayTodayPromo() {
        // An empty result keeps the section hidden, as setupTodayPromo left it.
        if (presenter.promoBanners.isNotEmpty()) {
            showTodayPromo()
            dataBinding.miniPromoRecyclerView.layoutManager = LinearLayoutManager(context, 
                RecyclerView.HORIZONTAL, false)
            dataBinding.miniPromoRecyclerView.adapter =
                ProductPromoAdapter(::onPromoBannerClicked, presenter.promoBanners)
        }
    }

    private fun onPromoBannerClicked(promoBanner: PromoBanner) {
        // The two flags are checked separately, so a banner marked both as a group and as a
        // product starts both activities.
        if (promoBanner.isGroup) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("titleCategory", promoBanner.name)
            intent.putExtra("GROUP_CODE", promoBanner.groupId)
            startActivityForResult(
                intent,
                ResourcesController.instance()
                    .resources.getInteger(R.integer.request_show_detail_product)
            )
        }
        if (promoBanner.isProduct) {
            val intent = Intent(context, PromoProductDetailActivity::class.java)
            intent.putExtra("product_id", promoBanner.productId)
            startActivity(intent)
        }
    }

    private fun showTodayPromo() {
        listOf(
            dataBinding.miniPromoRecyclerView,
            dataBinding.textView7,
            dataBinding.view2
        ).forEach { it.visibility = View.VISIBLE }
    }

    private fun hideTodayPromo() {
        listOf(
            dataBinding.miniPromoRecyclerView,
            dataBinding.textView7,
            dataBinding.view2
        ).forEach { it.visibility = View.GONE }
    }

    private fun reloadHomeMiniPromoAdapter() {
        with (dataBinding) {
            miniPromoRecyclerView.adapter?.notifyDataSetChanged()
            miniPromoTabLayout.removeAllTabs()
            val numberOfTabs: Int = miniPromoRecyclerView.adapter?.itemCount ?: 0
            if (numberOfTabs > 0) {
                var counter = 0
                do {
                    miniPromoTabLayout.addTab(miniPromoTabLayout.newTab())
                    counter++
                } while (counter < numberOfTabs)
            }
            miniPromoTabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.let {
                        val index: Int = it.position
                        with(miniPromoRecyclerView) {
                            this.smoothScrollToPosition(index)
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
            })
        }
    }

    // endregion

    private fun setupRewardButton() {
        // assignListener runs later in onViewCreated and sets a new listener on this same view, so
        // this navigation is replaced and a tap opens PointActivity.
        dataBinding.toolbar.ryToolbarRight.setOnClickListener { view ->
            view.findNavController().navigate(R.id.action_dashboard_fragment_to_reward_fragment)
        }
    }

    private fun setupHomeCategoryProduct() {

        dataBinding.categoryRecyclerView.layoutManager = LinearLayoutManager(context,
            RecyclerView.HORIZONTAL, false)
        dataBinding.categoryRecyclerView.adapter = CategoryAdapter(this, presenter.categories)

        fetchCategory()
    }

    private fun fetchCategory() {
        // A category failure goes to the same failure screen as products, which hides the product
        // grid.
        presenter.callFetchCategory()
                .subscribe({ reloadCategoryAdapter() },
                        { setupFailedLoad(it) })
    }

    private fun reloadCategoryAdapter() {
        dataBinding.categoryRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun setupHomeProduct() {
        // Restores the grid in case setupFailedLoad had replaced it with the failure screen.
        dataBinding.emptyLayout.root.visibility = View.GONE
        dataBinding.productRecyclerView.visibility = View.VISIBLE

        val manager = GridLayoutManager(context, 2)
        dataBinding.productRecyclerView.hasFixedSize()
        dataBinding.productRecyclerView.layoutManager = manager
        // Nested scrolling is off so the outer NestedScrollView scrolls the whole page; this is
        // why paging listens to that view's scroll and not the RecyclerView's.
        dataBinding.productRecyclerView.isNestedScrollingEnabled = false
        // Setting the listener again on each setup replaces the earlier one, so refresh and retry
        // keep only one paging trigger.
        dataBinding.nestedScroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener {
            v, _, scrollY, _, oldScrollY ->

            // Load the next page once the bottom of the content is reached while scrolling down
            var view = v.getChildAt(v.childCount - 1) ?: return@OnScrollChangeListener
            // diff is the largest scroll offset: with 3000 px of content in a 1200 px viewport it
            // is 1800, so a scrollY of 1800 means the bottom is visible.
            var diff = (view.measuredHeight - v.measuredHeight)
            if (scrollY >= diff) {
                // Only downward scrolls request a page, and the flags block a second request while
                // one is running or after the last page.
                if (scrollY > oldScrollY
                    && !isLoading && !isLastPage) {
                    initLoading(true)
                    // The counter is raised before the call; a failed fetch lowers it again, so
                    // the next scroll asks for the same page.
                    fetchProducts(++productPage)
                    Log.d("scrolled", "$productPage")
                }
            }
        })
        // A new adapter over the presenter's products; initRefresh has already cleared the old
        // adapter's data before this runs.
        adapterProduct = ProductAdapter(this, presenter.products)
        dataBinding.productRecyclerView.adapter = adapterProduct

        fetchProducts(productPage)
    }

    private fun fetchProducts(page: Int) {
        initLoading(true)
        // Signed-out users have no user, so agency is null when passed to the presenter.
        val user = LoginControllerImpl.instance.user()
        val agency = user?.customer_no
        presenter
            .callFetchProduct(page, agency)
            .subscribe({
                reloadProductAdapter()
            },
                {
                    Log.d("scrolled", "wei ${it.message}")
                    // Clears the loading flag first so that a later scroll can retry.
                    initLoading(false)
                    // The failure screen replaces the list only when nothing has loaded yet. A
                    // failed later page keeps the products already shown, and the next scroll asks
                    // for it again.
                    if (adapterProduct.items.isEmpty())
                        setupFailedLoad(it)
                    else if (page == productPage) productPage--
                })
    }

    private fun reloadProductAdapter() {
        adapterProduct.notifyDataSetChanged()
        initLoading(false)
        // Marks the end when the list size equals the reported total, for example a total of 45
        // with 45 loaded; any other count leaves further pages open.
        if (presenter.totalRowProducts == presenter.products.size) isLastPage = true
    }

    override fun onProductClick(product: Product) {
        Intent(activity, PromoProductDetailActivity::class.java).also {
            // The cast throws if Product does not implement Serializable.
            it.putExtra("DetailProduct", product as Serializable)
            startActivityForResult(it, 
                ResourcesController.instance().resources.getInteger(R.integer.request_show_detail_product))
        }
    }

    // region Product

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity started for a result in this fragment uses this request code, so search,
        // banner, category and product screens all reach this check.
        if (requestCode == ResourcesController.instance()
                .resources.getInteger(R.integer.request_show_detail_product)
        ) {
            // A see_cart action switches the parent DashboardFragment to tab index 2; under any
            // other parent the result is ignored.
            if (data?.getStringExtra("action") == "see_cart")
                (parentFragment as? DashboardFragment)?.selectedFragment = 2
        }
    }

    // endregion

    private fun setupSearchBar() {
        // Walks down through toolbar and searchLayout by id; if any of these views is missing, no
        // hint is set.
        val searchView = view?.findViewById<View>(R.id.toolbar)
            ?.findViewById<View>(R.id.searchLayout)
            ?.findViewById<SearchView>(R.id.searchView)
        searchView?.queryHint = this.getString(R.string.home_search_query_hint)
    }

    override fun onPromoClicked() {
        Intent(context, PromoActivity::class.java).also {
            startActivity(it)
        }
    }

    override fun onCategoryClicked(category: Category) {
        Intent(context, SearchActivity::class.java).also {
            it.putExtra("titleCategory", category.name)
            it.putExtra("CATEGORY_CODE", category.code)
            startActivityForResult(it, 
                ResourcesController.instance().resources.getInteger(R.integer.request_show_detail_product))
        }
    }

    // region Point Button

    private fun setupPointButton() {
        // Signed-in users get a points fetch, and the button is shown only once points arrive; for
        // signed-out users it is hidden.
        if (shouldShowRewardPointsButton()) {
            checkForCustomerPoint()
            return
        }
        hidePointButton()
        return
    }

    private fun checkForCustomerPoint() {
        val user = LoginControllerImpl.instance.user()
        val customerNo = user?.customer_no
        // Without a customer number nothing is fetched, and the button keeps its current
        // visibility.
        customerNo ?: return
        pointPresenter.callFetchCustomerPoints(customerNo)
            .subscribe({
                setupCustomerPoints()
            }, {
                showToast("Gagal memuat point karena ${it.localizedMessage}")
            })
    }

    private fun setupCustomerPoints() {
        // Returns quietly if the presenter holds no points after the fetch, leaving the button as
        // it was.
        val customerPoints = pointPresenter.customerPoints ?: return
        // The count is formatted by NumberFormatter.standardGrouping and followed by the word
        // Point.
        dataBinding.toolbar.labelPointCount.text =
            "${NumberFormatter.standardGrouping(customerPoints.points)} Point"
        showPointButton()
    }

    private fun hidePointButton() {
        findPointButton()?.visibility = View.GONE
    }

    private fun showPointButton() {
        findPointButton()?.visibility = View.VISIBLE
    }

    private fun findPointButton() : View? {
        // Returns null before the view exists or after it is destroyed, in which case showing and
        // hiding do nothing.
        return view
            ?.findViewById<View>(R.id.toolbar)
            ?.findViewById(R.id.point_button_container)
    }

    private fun shouldShowRewardPointsButton() : Boolean {
        return LoginControllerImpl.instance.isLogin()
    }

    // endregion

    private fun shouldShowTodayPromo() : Boolean {
        return LoginControllerImpl.instance.isLogin()
    }

    // region Refresh

    private fun setupRefresh() {
        dataBinding.refresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimary
            )
        )

        // The spinner is drawn in white on the primary-color background set above.
        dataBinding.refresh.setColorSchemeColors(Color.WHITE)

        dataBinding.refresh.setOnRefreshListener {
            initRefresh()
        }
    }

    private fun initRefresh() {
        // Clears the existing promo data before setupHomePromo builds a new adapter and fetches
        // again; only promos and products are reloaded here, not categories, today's banners or
        // points.
        if (adapterPromo.count > 0) adapterPromo.resetData()
        setupHomePromo()
        // Paging state is reset before setupHomeProduct, so the first fetch asks for page 1 and
        // isLastPage does not block the scroll listener.
        productPage = 1
        isLastPage = false
        if (adapterProduct.itemCount > 0) adapterProduct.resetData()
        setupHomeProduct()
    }

    // endregion

    // region Loading

    private fun initLoading(loadingData: Boolean) {
        // The flag is set at once on the calling thread, so the scroll listener sees it before the
        // view updates queued below run.
        isLoading = loadingData
        // When detached, only the flag changes, since resources and the views need an attached
        // activity.
        if (activity != null && context != null) {
            if (isLoading) {
                // runOnUiThread runs the block at once when already on the main thread; the scroll
                // to the bottom is posted so it happens after layout and brings the loading view
                // at the end into sight.
                activity?.runOnUiThread {
                    dataBinding.nestedScroll.post {
                        dataBinding.nestedScroll.fullScroll(View.FOCUS_DOWN) }
                    dataBinding.loading.root.visibility = View.VISIBLE
                }
            } else {
                activity?.runOnUiThread {
                    dataBinding.loading.root.visibility = View.GONE
                }
            }
            with (dataBinding) {
                // Tints the progress bar with the primary color: Android 10 and later use
                // BlendModeColorFilter, older versions use the PorterDuff form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    loading.progressBar.indeterminateDrawable?.colorFilter = BlendModeColorFilter(resources.getColor(R.color.colorPrimary, null), BlendMode.SRC_ATOP)
                } else {
                    loading.progressBar.indeterminateDrawable?.setColorFilter(resources.getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    // endregion

    private fun setupFailedLoad(reason: Throwable) {
        // Replaces the product grid with the error layout; setupHomeProduct reverses these
        // visibility changes.
        dataBinding.emptyLayout.root.visibility = View.VISIBLE
        dataBinding.emptyLayout.textUlangi.visibility = View.VISIBLE
        dataBinding.productRecyclerView.visibility = View.GONE
        // Glide is given the application context, so the image load is not tied to this fragment's
        // lifecycle.
        context?.applicationContext?.let {
            Glide
                .with(it)
                .load (R.mipmap.img_error)
                .into(dataBinding.emptyLayout.image)
        }
        dataBinding.emptyLayout.text.text = reason.localizedMessage ?: "No error message returned from server"
        // Retry runs the same reset as pull-to-refresh.
        dataBinding.emptyLayout.ryUlangi.setOnClickListener {
            initRefresh()
        }
    }
}
