/*
 * Wraps a sub-district lookup as a FetchBaseCall over SubDistrict data.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.administrative_area.SubDistrict
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

/**
 * Both the province and the district are required and non-null, and they are forwarded in that
 * order.
 */
class FetchSubDistrictCall(province: String, district: String): FetchBaseCall<BaseResponse<DataResponse<SubDistrict>>>(
    RemoteSource.instance.fetchSubDistrict(province, district)
)
