/*
 * Token fields kept by TokenController: types, scope, lifetime, access token and API key.
 */
package com.dramebex.mnjdigital.core.entity

interface Token {
    val tokenType: String
    val grantType: String
    val scope: String
    val expiresIn: Int
    val accessToken: String
    val apiKey: String
}
