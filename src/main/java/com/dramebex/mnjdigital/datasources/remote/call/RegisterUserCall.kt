/*
 * Builds and sends a multipart registration request made of up to four optional document images
 * and the form data. The images are read fully into memory through a ContentResolver, and the form
 * is serialized to JSON with Gson as a text part. Each image goes through the same two steps: its
 * bytes become a RequestBody, then that body is wrapped as a form part named ktp, npwp, sia or
 * sipa, with the URI's last path segment as the file name. A null URI leaves its part null. The
 * request runs synchronously, and its body is returned.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import android.content.ContentResolver
import android.net.Uri

import com.google.gson.GsonBuilder
import com.dramebex.mnjdigital.core.entity.remote.request.RegisterFormRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

import java.io.InputStream
import java.util.concurrent.Callable

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The ContentResolver is kept so that call() can open each content URI. The four URIs are
 * independent, so any subset may be null.
 */
class RegisterUserCall(
    private val registerFormRequest: RegisterFormRequest,
    private val ktp: Uri?,
    private val npwp: Uri?,
    private val sia: Uri?,
    private val sipa: Uri?,
    private val contentResolver: ContentResolver
) : Callable<BaseResponse<Any>> {

    /**
     * A failure to open or read a URI, or a null response body, is thrown out of call() rather
     * than reported inside a BaseResponse.
     */
    override fun call(): BaseResponse<Any> {

        val bodyKtp = ktp?.let {
            val type = "image/*".toMediaTypeOrNull()
            // use closes the stream after reading, even if readBytes throws. The whole file is
            // held in memory, so a 4 MB photo becomes a 4 MB byte array.
            val bytes = it.toInputStream(contentResolver).use { stream -> stream.readBytes() }
            // An offset of 0 and a count of bytes.size cover the entire array.
            return@let bytes.toRequestBody(type, 0, bytes.size)
        }
        // If lastPathSegment is null, it is passed on as the file name unchanged.
        val partKtp =
            bodyKtp?.let { MultipartBody.Part.createFormData("ktp", ktp?.lastPathSegment, it) }
        val bodyNpwp = npwp?.let {
            val type = "image/*".toMediaTypeOrNull()
            val bytes = it.toInputStream(contentResolver).use { stream -> stream.readBytes() }
            return@let bytes.toRequestBody(type, 0, bytes.size)
        }
        val partNpwp =
            bodyNpwp?.let { MultipartBody.Part.createFormData("npwp", npwp?.lastPathSegment, it) }
        val bodySia = sia?.let {
            val type = "image/*".toMediaTypeOrNull()
            val bytes = it.toInputStream(contentResolver).use { stream -> stream.readBytes() }
            return@let bytes.toRequestBody(type, 0, bytes.size)
        }
        val partSia = bodySia?.let {
            MultipartBody.Part.createFormData(
                "sia",
                sia?.lastPathSegment,
                it
            )
        }
        val bodySipa = sipa?.let {
            val type = "image/*".toMediaTypeOrNull()
            val bytes = it.toInputStream(contentResolver).use { stream -> stream.readBytes() }
            return@let bytes.toRequestBody(type, 0, bytes.size)
        }
        val partSipa =
            bodySipa?.let { MultipartBody.Part.createFormData("sipa", sipa?.lastPathSegment, it) }
        // A fresh Gson instance serializes the whole RegisterFormRequest for each call.
        val registerFormJson = GsonBuilder().create().toJson(registerFormRequest)
        val request =
            registerFormJson.toRequestBody("text/*".toMediaTypeOrNull())
        // clone() executes a copy of the Call, so the Call returned by registerNewUser is never
        // executed itself. The !! operator throws when the body is null.
        return RemoteSource
            .instance
            .registerNewUser(request, partKtp, partNpwp, partSia, partSipa)
            .clone()
            .execute()
            .body()!!
    }

    /**
     * The !! operator turns a null stream from openInputStream into a NullPointerException.
     */
    private fun Uri.toInputStream(contentResolver: ContentResolver): InputStream {
        return contentResolver.openInputStream(this)!!
    }
}
