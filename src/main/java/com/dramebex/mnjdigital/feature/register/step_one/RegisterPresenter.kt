/*
 * Runs the customer-data check as an Rx pipeline that reports only success or failure, and keeps
 * the response in a public field. Callers must read checkCustomerDataResponse only after the
 * returned Completable completes.
 */
package com.dramebex.mnjdigital.feature.register.step_one

import com.dramebex.mnjdigital.core.entity.remote.request.CheckCustomerDataRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.CheckCustomerDataResponse
import com.dramebex.mnjdigital.datasources.DataSources

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class RegisterPresenter {

    /**
     * Reading this before the first successful call throws UninitializedPropertyAccessException.
     * Each success overwrites it.
     */
    lateinit var checkCustomerDataResponse: BaseResponse<CheckCustomerDataResponse>

    fun callCheckCustomerData(
        checkCustomerDataRequest: CheckCustomerDataRequest
    ): Completable {
        return Single
            .fromCallable(
                DataSources.checkCustomerData(checkCustomerDataRequest)
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Runs on the main thread after observeOn. It returns Unit, which ignoreElement
                // drops.
                fetchCustomerData(it)
            }.ignoreElement()
    }

    private fun fetchCustomerData(src: BaseResponse<CheckCustomerDataResponse>) {
        checkCustomerDataResponse = src
    }
}
