/*
 * Fetches a customer's invoice list by customer number and leaves execution and error-body
 * handling to FetchBaseCall.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.InvoiceList
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchCustomerBill(customerNumber: String)
    : FetchBaseCall<BaseResponse<InvoiceList>>(RemoteSource.instance.fetchCustomerBill(customerNumber))
