package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.Category

import java.util.concurrent.Callable

/**
 * Callable; call() may throw any Exception, so callers must catch.
 */
interface FetchCategoryCall : Callable<List<Category>>
