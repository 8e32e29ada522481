/*
 * Loads the bank list off the main thread and stores its outputSchema in bankData, reporting only
 * success or failure. Callers read bankData after the Completable completes. Until then it stays
 * null.
 */
package com.dramebex.mnjdigital.feature.select_bank

import com.dramebex.mnjdigital.core.entity.remote.response.BankResponse
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.DataSources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class BankPresenter() {

    var bankData: BankResponse? = null

    private fun customerBank(response: BaseResponse<BankResponse>) {
        bankData = response.outputSchema

    }
    /**
     * Nothing runs until the result is subscribed. The map runs on the main thread, so bankData is
     * set before a completion callback there reads it.
     */
    fun callFetchBank(): Completable =
        Single.fromCallable(DataSources.fetchBank())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { customerBank(it) }
            .ignoreElement()

}
