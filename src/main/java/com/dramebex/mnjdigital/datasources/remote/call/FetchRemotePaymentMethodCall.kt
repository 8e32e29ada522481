/*
 * Wraps the payment-method request for one customer number as a FetchBaseCall. The result is typed
 * as a BaseResponse around a DataResponse of PaymentMethodGroupData.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.PaymentMethodGroupData
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

/**
 * RemoteSource.instance builds the request object while this constructor runs, and the base class
 * receives that object.
 */
class FetchRemotePaymentMethodCall(customerNo: String): FetchBaseCall<BaseResponse<DataResponse<PaymentMethodGroupData>>>(
    RemoteSource.instance.fetchPaymentMethods(customerNo)
)
