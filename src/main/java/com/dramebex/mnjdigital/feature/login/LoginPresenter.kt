/*
 * Wraps the login and send-verification-email data source calls as Completables that run on the IO
 * scheduler and complete on the Android main thread. Each response is stored in a public lateinit
 * field before completion, so callers read loginResponse or sendVerifResponse only after
 * onComplete. Reading either field before its first success throws.
 */
package com.dramebex.mnjdigital.feature.login

import com.dramebex.mnjdigital.core.entity.remote.request.LoginRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.LoginDataResponse
import com.dramebex.mnjdigital.datasources.DataSources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class LoginPresenter {

    fun callLogin(loginRequest: LoginRequest): Completable {
        return Single.fromCallable(DataSources.login(loginRequest))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { fetchLoginResponse(it) }
            .ignoreElement()
    }

    lateinit var loginResponse: BaseResponse<LoginDataResponse>
    private fun fetchLoginResponse(response: BaseResponse<LoginDataResponse>) {
        loginResponse = response
    }


    fun callSendVerifEmail(userName: String, email: String) : Completable{
        return Single.fromCallable(DataSources.sendVerifEmail(userName, email))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { fetchSendVerifResponse(it) }
            .ignoreElement()
    }

    /**
     * Holds the latest send response; each successful call overwrites it.
     */
    lateinit var sendVerifResponse: BaseResponse<Any>
    private fun fetchSendVerifResponse(response: BaseResponse<Any>) {
        sendVerifResponse = response
    }

}
