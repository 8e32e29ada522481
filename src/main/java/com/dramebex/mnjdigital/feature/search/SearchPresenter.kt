/*
 * Fetches pages of products from DataSources, either by search key with an optional category or by
 * group name and query, and keeps them in memory. Both fetch methods run on the io scheduler,
 * switch to the main thread and pass the response to storeProducts, so the lists are only written
 * on the main thread. The returned Completable carries no data: callers read products and
 * totalRowProducts once it completes. Page 1 starts the list over and other pages add to it, so
 * pages should be requested in order.
 */
package com.dramebex.mnjdigital.feature.search

import com.dramebex.mnjdigital.core.entity.Product
import com.dramebex.mnjdigital.core.entity.Suggest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.ProductData
import com.dramebex.mnjdigital.datasources.DataSources

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class SearchPresenter {
    var totalRowProducts: Int = 0
    val suggest = ArrayList<Suggest>()
    var products = ArrayList<Product>()

    fun callFetchProduct(
        page: Int,
        key: String,
        category: String?,
        customerNumber: String?
    ): Completable {
        // The arguments are evaluated and the callable is built when this method runs, but it is
        // only invoked once the Completable is subscribed.
        return Single.fromCallable(
            DataSources.fetchSearchProductCall(
                page,
                key,
                20,
                category,
                customerNumber
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                storeProducts(it, page)
            }
            .ignoreElement()
    }

    fun callFetchProductByGroup(
        page: Int,
        groupName: String,
        customerNumber: String,
        querySearch: String
    ): Completable {
        return Single.fromCallable(
            DataSources.fetchProductByGroupCall(
                page,
                groupName,
                20,
                customerNumber,
                querySearch
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { storeProducts(it, page) }
            .ignoreElement()
    }

    private fun storeProducts(dataResponse: BaseResponse<DataResponse<ProductData>>, page: Int) {
        // If outputSchema or totalRow is null this throws inside map, so the Completable ends with
        // that error and products is left unchanged.
        this.totalRowProducts = dataResponse.outputSchema?.totalRow!!
        // A first page replaces the list, so a new search or a refresh starts it over. Each later
        // page is appended.
        if (page == 1) {
            this.products.clear()
        }
        this.products.addAll(dataResponse.outputSchema?.data!!)
    }
}
