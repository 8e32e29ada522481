/*
 * Internal Callable whose call() yields product data inside a DataResponse wrapper rather than a
 * plain list.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.ProductData

import java.util.concurrent.Callable

internal interface FetchProductCall : Callable<DataResponse<ProductData>>
