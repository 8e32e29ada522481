/*
 * Wraps the terms-and-conditions request for one term type as a FetchBaseCall returning
 * TermConditionData.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.TermConditionData
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

/**
 * The termType string is passed unchanged to fetchTermConditions when this object is constructed.
 */
class FetchRemoteTermsConditionCall(termType: String): FetchBaseCall<BaseResponse<DataResponse<TermConditionData>>>(
    RemoteSource.instance.fetchTermConditions(termType)
)
