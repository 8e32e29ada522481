/*
 * Fetches a customer's point detail and redeem-point history off the main thread and keeps the
 * latest results in two public properties. Each call method builds a Single from a DataSources
 * callable, runs it on the io scheduler, and switches to the main thread. There it stores the
 * response's outputSchema through a private setter. It returns a Completable that carries only
 * completion or an error. Callers subscribe and read customerPoints or redeemPoint after
 * completion; nothing is fetched or stored before subscription.
 */
package com.dramebex.mnjdigital.feature.point

import com.dramebex.mnjdigital.core.entity.PointDetail
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.PointDetailResponse
import com.dramebex.mnjdigital.core.entity.remote.response.RedeemPointResponse
import com.dramebex.mnjdigital.datasources.DataSources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class PointPresenter {

    var customerPoints: PointDetail? = null
    var redeemPoint: RedeemPointResponse? = null

    private fun customerPointsFetched(response: BaseResponse<PointDetailResponse>) {
        customerPoints = response.outputSchema
    }

    private fun redeemPointHistory(response: BaseResponse<RedeemPointResponse>) {
        redeemPoint = response.outputSchema
    }

    fun callFetchCustomerPoints(customerNumber: String):Completable{
        return Single.fromCallable(DataSources.fetchCustomerPoints(customerNumber))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map{
                // The map yields Unit and exists only to run the store on the main thread;
                // ignoreElement then drops that value.
                this.customerPointsFetched(it)
            }
            .ignoreElement()
    }

    fun callFetchRedeemPointsStatus(customerNumber: String):Completable{
        return Single.fromCallable(DataSources.fetchRedeemPointStatus(customerNumber))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map{
                this.redeemPointHistory(it)
            }
            .ignoreElement()
    }
}
