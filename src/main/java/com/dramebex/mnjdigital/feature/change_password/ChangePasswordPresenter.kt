/*
 * Builds a ChangePasswordRequest and runs the DataSources change-password callable on an IO
 * thread. On the main thread it stores the returned BaseResponse in changePassResponse, then
 * completes. Callers get only a Completable, so they must read changePassResponse after
 * onComplete. Reading it before any response is stored throws
 * UninitializedPropertyAccessException.
 */
package com.dramebex.mnjdigital.feature.change_password

import com.dramebex.mnjdigital.core.entity.remote.request.ChangePasswordRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.DataSources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class ChangePasswordPresenter {

  fun callChangePassword(username: String, password: String, newPassword: String): Completable {

    val postData = ChangePasswordRequest(
      username = username,
      password = password,
      newPassword = newPassword
    )
    return Single.fromCallable(DataSources.changePassword(postData))
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .map { setChangePasswordResponse(it) }
      .ignoreElement()

  }

  lateinit var changePassResponse: BaseResponse<Any>

  private fun setChangePasswordResponse(it: BaseResponse<Any>) {
    changePassResponse = it
  }


}
