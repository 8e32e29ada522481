/*
 * Sends a profile update as a multipart request: the profile serialized to JSON with Gson as a
 * text part, plus an optional image file. It executes synchronously on the calling thread and
 * returns the response body.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.google.gson.GsonBuilder
import com.dramebex.mnjdigital.core.entity.remote.request.UpdateProfile
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

import java.io.File
import java.util.concurrent.Callable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class UpdateProfileCall(
    private val updateProfile: UpdateProfile,
    private val file: File?
) : Callable<BaseResponse<Any>> {

    override fun call(): BaseResponse<Any> {
        // asRequestBody wraps the File itself rather than reading it now, so its contents are read
        // when the request body is written.
        val reqFile = file?.asRequestBody("image/*".toMediaTypeOrNull())
        // reqFile comes from the same file check, so it is non-null whenever file is non-null, and
        // the !! operator cannot fail here.
        val body = file?.let { MultipartBody.Part.createFormData("file", it.name, reqFile!!) }

        val updateProfileJson = GsonBuilder().create().toJson(updateProfile)
        val request = updateProfileJson.toRequestBody("text/*".toMediaTypeOrNull())

        // A copy of the Call made by clone() is executed. A null response body makes the !!
        // operator throw a NullPointerException.
        return RemoteSource
            .instance
            .updateProfile(request, body)
            .clone()
            .execute()
            .body()!!
    }
}
