/*
 * Submits a bill payment. The response is typed as a BaseResponse around the same PayBillRequest
 * type that is sent.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.request.PayBillRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class PayCustomerBillCall(payBillRequest: PayBillRequest): FetchBaseCall<BaseResponse<PayBillRequest>>(
    RemoteSource.instance.payCustomerBill(payBillRequest)
)
