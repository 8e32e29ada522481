/*
 * Fetches a customer's paid invoices for the given request. The reply is a plain list of
 * PaidCustomerInvoice inside BaseResponse, with no DataResponse wrapper.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.request.PaidCustomerInvoiceRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.PaidCustomerInvoice
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchPaidCustomerInvoiceCall(request: PaidCustomerInvoiceRequest)
    : FetchBaseCall<BaseResponse<List<PaidCustomerInvoice>>>(RemoteSource.instance
        .fetchPaidCustomerInvoice(request))
