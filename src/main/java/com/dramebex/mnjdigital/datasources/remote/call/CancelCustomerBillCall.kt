/*
 * Cancels a customer bill on the remote service by sending only the bill's id, and reads the reply
 * with an untyped payload.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.Bill
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class CancelCustomerBillCall(bill: Bill) : FetchBaseCall<BaseResponse<Any>>(RemoteSource.instance.cancelCustomerBill(bill.id))
