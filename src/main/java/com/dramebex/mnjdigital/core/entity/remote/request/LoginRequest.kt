/*
 * Login credentials with a device id and Firebase token, written by Gson under snake_case keys.
 */
package com.dramebex.mnjdigital.core.entity.remote.request

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All four fields are nullable, and the class is also Java Serializable.
 */
data class LoginRequest(
    @SerializedName("username")
    val username: String?,

    @SerializedName("password")
    val password: String?,

    @SerializedName("device_id")
    val deviceId: String?,

    @SerializedName("firebase_token")
    val firebaseToken: String?
) : Serializable
