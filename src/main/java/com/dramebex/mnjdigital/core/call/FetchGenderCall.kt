/*
 * Internal Callable whose call() yields the list of Gender options.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.Gender

import java.util.concurrent.Callable

internal interface FetchGenderCall : Callable<List<Gender>>
