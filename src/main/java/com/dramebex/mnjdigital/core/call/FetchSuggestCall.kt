/*
 * Internal Callable whose call() yields the list of Suggest entries.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.Suggest

import java.util.concurrent.Callable

internal interface FetchSuggestCall : Callable<List<Suggest>>
