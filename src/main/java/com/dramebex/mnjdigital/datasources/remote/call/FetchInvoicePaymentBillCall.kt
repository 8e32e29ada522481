/*
 * Fetches the payment history of an invoice, returned as a list of InvoiceHistory. The request is
 * derived from InvoiceData once, when this object is constructed.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.InvoiceData
import com.dramebex.mnjdigital.core.entity.remote.response.InvoiceHistory
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchInvoicePaymentBillCall(invoiceData: InvoiceData)
    : FetchBaseCall<BaseResponse<List<InvoiceHistory>>>(RemoteSource.instance
        .fetchInvoicePaymentHistory(invoiceData.createInvoicePaymentHistoryRequest()))
