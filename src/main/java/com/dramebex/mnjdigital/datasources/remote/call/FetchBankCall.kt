/*
 * Fetches bank data from the remote service. It takes no input, so every instance sends the same
 * request.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BankResponse
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchBankCall : FetchBaseCall<BaseResponse<BankResponse>>(RemoteSource.instance.fetchBank())
