/*
 * Requests the villages for one province, district and sub-district, with a result typed as
 * BaseResponse of DataResponse of ZipCode.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.administrative_area.ZipCode
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

/**
 * The remote call is created when the object is constructed and handed straight to FetchBaseCall.
 */
class FetchVillageCall(province: String, district: String, subDistrict: String) : FetchBaseCall<BaseResponse<DataResponse<ZipCode>>>(
    RemoteSource.instance.fetchVillage(province, district, subDistrict)
)
