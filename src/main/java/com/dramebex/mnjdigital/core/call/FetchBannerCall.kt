/*
 * Internal Callable whose call() yields a list of Banner entities.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.Banner

import java.util.concurrent.Callable

internal interface FetchBannerCall : Callable<List<Banner>>
