/*
 * Internal Callable whose call() yields the list of FAQ entries.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.FAQ

import java.util.concurrent.Callable

internal interface FetchFAQCall : Callable<List<FAQ>>
