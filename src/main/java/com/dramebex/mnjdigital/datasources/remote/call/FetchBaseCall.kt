/*
 * Runs a prebuilt Retrofit Call synchronously on the calling thread as a Callable. It returns the
 * parsed body on success, and otherwise parses the error body as BaseResponse.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.google.gson.Gson
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import java.util.concurrent.Callable
import retrofit2.Call

abstract class FetchBaseCall<ResponseClass>(private val call: Call<ResponseClass>) : Callable<ResponseClass> {

    override fun call(): ResponseClass {
        // Cloning lets one instance be executed more than once, since a Retrofit Call cannot be
        // executed twice.
        val response = call.clone().execute()
        return if (response.body() != null) {
            response.body()
        } else {
            val gson = Gson()
            val adapter = gson.getAdapter(BaseResponse::class.java)
            adapter.fromJson(response.errorBody()!!.string())
        } as ResponseClass
    }

}
