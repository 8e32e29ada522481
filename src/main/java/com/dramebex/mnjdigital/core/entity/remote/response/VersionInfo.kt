package com.dramebex.mnjdigital.core.entity.remote.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * version is the newest version code on the server, as decimal text.
 */
data class VersionInfo(
    @SerializedName("version")
    val version: String?
) : Serializable
