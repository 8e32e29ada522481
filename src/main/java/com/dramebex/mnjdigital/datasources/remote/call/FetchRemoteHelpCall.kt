/*
 * Fetches help content with no input, typed as a DataResponse of HelpData in BaseResponse.
 * Execution and the parsing of failed replies come from FetchBaseCall.
 */
package com.dramebex.mnjdigital.datasources.remote.call

import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.HelpData
import com.dramebex.mnjdigital.datasources.remote.source.RemoteSource

class FetchRemoteHelpCall : FetchBaseCall<BaseResponse<DataResponse<HelpData>>>(RemoteSource.instance.fetchHelp())
