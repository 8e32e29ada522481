/*
 * Returns product categories straight from the remote response, without going through
 * FetchBaseCall.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.call.FetchCategoryCall
import com.dramebex.mnjdigital.core.entity.Category
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchRemoteCategoryCall : FetchCategoryCall {
    override fun call(): List<Category> {
        // A null body, outputSchema or data throws a NullPointerException instead of returning an
        // error.
        return RemoteSource.instance.fetchProductCategories().execute().body()!!.outputSchema!!.data!!
    }
}
