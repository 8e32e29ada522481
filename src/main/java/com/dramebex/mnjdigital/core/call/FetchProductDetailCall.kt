/*
 * Callable whose call() yields a single ProductDetailResponse, not a list.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.remote.response.ProductDetailResponse

import java.util.concurrent.Callable

interface FetchProductDetailCall : Callable<ProductDetailResponse>
