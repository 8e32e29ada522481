/*
 * Loads the FAQ response off the main thread and keeps it in faqs for the activity to read.
 * callFetchFAQ runs the data source call on the io scheduler, switches to the main thread, stores
 * the result and exposes only completion. Callers read faqs after completion.
 */
package com.dramebex.mnjdigital.feature.help

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.HelpData
import com.dramebex.mnjdigital.datasources.DataSources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class HelpPresenter {

    /**
     * Null until the first fetch succeeds. It is replaced on each later fetch.
     */
    var faqs : BaseResponse<DataResponse<HelpData>>? = null

    fun callFetchFAQ() : Completable {
        return Single.fromCallable(DataSources.fetchHelpCall())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // map is used only for this side effect. ignoreElement then drops the Unit it
                // returns.
                storeFAQ(it)
            }
            .ignoreElement()
    }

    private fun storeFAQ(faqs: BaseResponse<DataResponse<HelpData>>) {
        this.faqs = faqs
    }
}
