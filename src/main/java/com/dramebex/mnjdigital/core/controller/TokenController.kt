/*
 * Contract for a stored Token; instance is lateinit, so reading it before assignment throws.
 */
package com.dramebex.mnjdigital.core.controller

import com.dramebex.mnjdigital.core.entity.Token

interface TokenController {
    val token: Token?
    fun saveToken(token: Token)
    val isTokenExpired: Boolean

    companion object {
        lateinit var instance: TokenController
    }
}
