/*
 * Fetches the districts of one province, which is passed as a plain string, and returns them as a
 * DataResponse of District wrapped in BaseResponse.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.administrative_area.District
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchDistrictCall(province: String) : FetchBaseCall<BaseResponse<DataResponse<District>>>(RemoteSource.instance.fetchDistrict(province))
