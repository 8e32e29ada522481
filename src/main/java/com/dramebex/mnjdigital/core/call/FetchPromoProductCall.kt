/*
 * Internal Callable whose call() yields a list of PromoProduct entities.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.PromoProduct

import java.util.concurrent.Callable

internal interface FetchPromoProductCall : Callable<List<PromoProduct>>
