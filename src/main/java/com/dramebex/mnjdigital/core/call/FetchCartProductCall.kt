/*
 * Callable whose call() yields the cart contents as CartProduct items.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.CartProduct

import java.util.concurrent.Callable

interface FetchCartProductCall : Callable<List<CartProduct>>
