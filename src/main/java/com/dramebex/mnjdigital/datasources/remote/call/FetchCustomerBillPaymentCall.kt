/*
 * Fetches bill payment records for one customer number. The payload arrives wrapped twice, as a
 * DataResponse of Bill inside a BaseResponse.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.Bill
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchCustomerBillPaymentCall(customerNumber: String) : FetchBaseCall<BaseResponse<DataResponse<Bill>>>(RemoteSource.instance
        .fetchCustomerBillPayment(customerNumber))
