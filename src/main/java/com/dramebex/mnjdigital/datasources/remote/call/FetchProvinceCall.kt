/*
 * Fetches provinces with no input and returns them as a DataResponse of Province in BaseResponse.
 * The same request is reused on every call().
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.administrative_area.Province
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchProvinceCall : FetchBaseCall<BaseResponse<DataResponse<Province>>>(RemoteSource.instance.fetchProvince())
