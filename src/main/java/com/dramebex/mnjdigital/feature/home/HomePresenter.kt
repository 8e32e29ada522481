/*
 * Loads the home screen's data (banners, categories, promo banners and pages of products) into
 * public lists that the screen reads once the returned Completable finishes. Each fetch runs its
 * call on the io scheduler, switches to the main thread, and stores the result there, so the lists
 * are only written on the main thread. Callers learn only success or error; the data itself must
 * be read from the fields.
 */
package com.dramebex.mnjdigital.feature.home

import com.dramebex.mnjdigital.core.entity.Banner
import com.dramebex.mnjdigital.core.entity.Category
import com.dramebex.mnjdigital.core.entity.Product
import com.dramebex.mnjdigital.core.entity.PromoBanner
import com.dramebex.mnjdigital.core.entity.remote.response.BannerData
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.ProductData
import com.dramebex.mnjdigital.datasources.DataSources
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemotePromoBannerCall
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class HomePresenter {

    var totalRowProducts = 0
    var promos = ArrayList<Banner>()
    var promoBanners = ArrayList<PromoBanner>()
    var categories = ArrayList<Category>()
    var products = ArrayList<Product>()

    /**
     * Active banners are appended, not replaced, so a second call without clearing promos adds
     * them again.
     */
    fun callFetchPromo(): Completable = Single.fromCallable(DataSources.fetchBannerCall())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { storePromo(it) }
            .ignoreElement()

    fun callFetchCategory(): Completable = Single.fromCallable(DataSources.fetchCategoryCall)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { storeCategories(it) }
            .ignoreElement()

    /**
     * The customer number is read when this method is called, not on subscribe. It needs a
     * logged-in user with a customer_no, or the !! throws at once.
     */
    fun callFetchPromoBanner(): Completable = Single.fromCallable(FetchRemotePromoBannerCall(LoginControllerImpl.instance.user()!!.customer_no!!))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.outputSchema!!.data!! }
            .map { storePromoBanners(it) }
            .ignoreElement()

    /**
     * Asks for 20 products per page and appends them to products, while totalRowProducts is
     * overwritten with the server's total. For example, after two pages of a 45-row result,
     * products holds 40 and totalRowProducts is 45.
     */
    fun callFetchProduct(page : Int, customerNumber : String?): Completable = Single.fromCallable(DataSources.fetchProductCall(page, 20, customerNumber))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { storeProducts(it) }
            .ignoreElement()

    //    STORING METHODS
    private fun storePromo(response: BaseResponse<DataResponse<BannerData>>) {
        // Only active banners are kept
        val responseList = response.outputSchema?.data?.filter { promo ->
            promo.isActive
        }
        promos.addAll(responseList!!)
    }

    private fun storeCategories(categories : List<Category>) { this.categories.addAll(categories) }

    private fun storePromoBanners(promoBanners : List<PromoBanner>) {
        this.promoBanners.clear()
        this.promoBanners.addAll(promoBanners)
    }

    private fun storeProducts(response: BaseResponse<DataResponse<ProductData>>) {
        totalRowProducts = response.outputSchema?.totalRow!!
        this.products.addAll(response.outputSchema?.data!!)
    }
}
