/*
 * Fetches banner data with no input, typed as a DataResponse of BannerData. Any reply that is not
 * a success is parsed from the error body instead.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BannerData
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchRemoteBannerCall : FetchBaseCall<BaseResponse<DataResponse<BannerData>>>(RemoteSource.instance.fetchBanner())
