/*
 * Central factory for data-source calls. Each function builds a fresh call object from its
 * arguments, while fetchCategoryCall and fetchProfileMenu are created once, when the object is
 * first used, and are then shared by all callers. Some entries are typed by interfaces from
 * core.call, so callers depend on those interfaces rather than on the remote classes. Nothing here
 * sends a request; the returned objects do that when their callers use them.
 */
package com.dramebex.mnjdigital.datasources

import com.dramebex.mnjdigital.core.call.FetchCategoryCall
import com.dramebex.mnjdigital.core.call.FetchProductDetailCall
import com.dramebex.mnjdigital.core.call.FetchProfileMenuCall
import com.dramebex.mnjdigital.core.entity.remote.request.CancelSalesOrderRequest
import com.dramebex.mnjdigital.core.entity.remote.request.ChangePasswordRequest
import com.dramebex.mnjdigital.core.entity.remote.request.CheckCustomerDataRequest
import com.dramebex.mnjdigital.core.entity.remote.request.CreateSalesOrderRequest
import com.dramebex.mnjdigital.core.entity.remote.request.LoginRequest
import com.dramebex.mnjdigital.core.entity.remote.request.RedeemPointHistoryRequest
import com.dramebex.mnjdigital.datasources.dummy.call.FetchProfileMenu
import com.dramebex.mnjdigital.datasources.remote.call.CancelSalesOrderCall
import com.dramebex.mnjdigital.datasources.remote.call.CreateRemoteSalesOrder
import com.dramebex.mnjdigital.datasources.remote.call.FetchBankCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchCustomerBill
import com.dramebex.mnjdigital.datasources.remote.call.FetchCustomerPointsCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchCustomerPointsHistoryCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteBannerCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteCategoryCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteChangePasswordCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteCheckCustomerDataCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteForgotPassCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteHelpCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteLoginCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemotePaymentMethodCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteProductByGroupCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteProductCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteProductDetailCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemotePromoBannerCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteSalesOrderCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteSearchProductCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteTermsConditionCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchRemoteVerifEmailCall
import java.util.HashMap

object DataSources {
    /**
     * Exposed only as the FetchCategoryCall interface, so every caller shares this one
     * FetchRemoteCategoryCall instance.
     */
    val fetchCategoryCall: FetchCategoryCall = FetchRemoteCategoryCall()
    fun fetchInvoiceCall(customerNumber: String) = FetchCustomerBill(customerNumber)
    fun checkCustomerData(checkCustomerDataRequest: CheckCustomerDataRequest) = FetchRemoteCheckCustomerDataCall(checkCustomerDataRequest)
    fun login(loginRequest: LoginRequest) = FetchRemoteLoginCall(loginRequest)
    fun fetchBannerCall() = FetchRemoteBannerCall()
    fun fetchHelpCall() = FetchRemoteHelpCall()
    /**
     * perPage defaults to 20, but customerNumber follows it without a default, so keeping 20 means
     * naming it, e.g. fetchProductCall(1, customerNumber = null).
     */
    fun fetchProductCall(page: Int, perPage: Int = 20, customerNumber: String?) = FetchRemoteProductCall(page, perPage, customerNumber)
    /**
     * Arguments are reordered for the constructor, which takes perPage before key; category and
     * customerNumber may be null.
     */
    fun fetchSearchProductCall(page: Int, key: String, perPage: Int = 20, category: String?, customerNumber: String?) = FetchRemoteSearchProductCall(page, perPage, key, category, customerNumber)
    /**
     * The same default rule applies: to leave perPage at 20, customerNumber and querySearch must
     * be passed by name, and neither may be null.
     */
    fun fetchProductByGroupCall(page: Int, groupName: String, perPage: Int = 20, customerNumber: String, querySearch: String) = FetchRemoteProductByGroupCall(page, perPage, groupName, customerNumber, querySearch)
    fun fetchTermsConditionCall(termType: String) = FetchRemoteTermsConditionCall(termType)
    /**
     * The return type is the core interface, which hides FetchRemoteProductDetailCall from
     * callers; a null customerNumber is passed on unchanged.
     */
    fun fetchProductDetail(productId: String, customerNumber: String?): FetchProductDetailCall = FetchRemoteProductDetailCall(productId, customerNumber)
    fun fetchPaymentMethod(customerNo: String) = FetchRemotePaymentMethodCall(customerNo)
    /**
     * The call is built with a two-entry map keyed username and email.
     */
    fun sendVerifEmail(userName: String, email: String): FetchRemoteVerifEmailCall{
        val param = HashMap<String, String>().apply {
            put("username", userName)
            put("email", email)
        }
        return FetchRemoteVerifEmailCall(param)
    }
    fun createSalesOrder(data: CreateSalesOrderRequest) = CreateRemoteSalesOrder(data)
    fun changePassword(changePasswordRequest: ChangePasswordRequest) = FetchRemoteChangePasswordCall(changePasswordRequest)
    /**
     * salesOrderStatus and id may both be null and are forwarded unchanged.
     */
    fun fetchSalesOrder(username: String, salesOrderStatus: String?, id: String?) = FetchRemoteSalesOrderCall(username, salesOrderStatus, id)
    /**
     * Uses the same map pattern as sendVerifEmail, with a single email entry.
     */
    fun forgotPass( email: String): FetchRemoteForgotPassCall {
        val param = HashMap<String, String>().apply {
            put("email", email)
        }
        return FetchRemoteForgotPassCall(param)
    }
    fun cancelSalesOrder(request: CancelSalesOrderRequest) = CancelSalesOrderCall(request)
    fun fetchPromoBanner(customerNumber: String) = FetchRemotePromoBannerCall(customerNumber)
    /**
     * Like fetchCategoryCall, this instance is created once with the object, reused, and exposed
     * only as FetchProfileMenuCall.
     */
    val fetchProfileMenu: FetchProfileMenuCall = FetchProfileMenu()
    fun fetchCustomerPoints(customerNumber: String) = FetchCustomerPointsCall(customerNumber)
    /**
     * The customer number is wrapped in a RedeemPointHistoryRequest here, so callers pass just the
     * number.
     */
    fun fetchRedeemPointStatus(customerNumber: String) = FetchCustomerPointsHistoryCall(RedeemPointHistoryRequest(customerNumber))
    fun fetchBank() = FetchBankCall()
}
