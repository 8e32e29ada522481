/*
 * Internal Callable whose call() yields the LoginDataResponse for a login.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.remote.response.LoginDataResponse

import java.util.concurrent.Callable

internal interface LoginCall : Callable<LoginDataResponse>
