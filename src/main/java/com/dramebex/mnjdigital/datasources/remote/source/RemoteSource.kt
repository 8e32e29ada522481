/*
 * Declares the app's main REST endpoints as Retrofit methods and builds the shared proxies that
 * implement them. Each method only describes a request: Retrofit turns the annotations into a URL
 * relative to the base URL, a Gson-written JSON body or a multipart form, and returns an unstarted
 * Call that the caller must execute or enqueue once, cloning it to send it again. Replies are read
 * into BaseResponse wrappers, and most list endpoints nest a DataResponse inside. The companion
 * holds the implementations of this interface and of AuthRemoteSource, each on its own HTTP client
 * from RemoteConfig.
 */
package com.dramebex.mnjdigital.datasources.remote.source

import com.dramebex.mnjdigital.core.entity.remote.request.CancelSalesOrderRequest
import com.dramebex.mnjdigital.core.entity.remote.request.ChangeEmailRequest
import com.dramebex.mnjdigital.core.entity.remote.request.ChangePasswordRequest
import com.dramebex.mnjdigital.core.entity.remote.request.CheckCustomerDataRequest
import com.dramebex.mnjdigital.core.entity.remote.request.CheckDiscountRequest
import com.dramebex.mnjdigital.core.entity.remote.request.CheckOutRequest
import com.dramebex.mnjdigital.core.entity.remote.request.CreateSalesOrderRequest
import com.dramebex.mnjdigital.core.entity.remote.request.InvoicePaymentHistoryRequest
import com.dramebex.mnjdigital.core.entity.remote.request.LoginRequest
import com.dramebex.mnjdigital.core.entity.remote.request.PaidCustomerInvoiceRequest
import com.dramebex.mnjdigital.core.entity.remote.request.PayBillRequest
import com.dramebex.mnjdigital.core.entity.remote.request.RedeemPointHistoryRequest
import com.dramebex.mnjdigital.core.entity.remote.request.RedeemPointRequest
import com.dramebex.mnjdigital.core.entity.remote.request.UpdateAddressStatusRequest
import com.dramebex.mnjdigital.core.entity.remote.response.BankResponse
import com.dramebex.mnjdigital.core.entity.remote.response.BannerData
import com.dramebex.mnjdigital.core.entity.remote.response.BaseResponse
import com.dramebex.mnjdigital.core.entity.remote.response.Bill
import com.dramebex.mnjdigital.core.entity.remote.response.CategoryResponse
import com.dramebex.mnjdigital.core.entity.remote.response.CheckCustomerDataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.CheckOutResponse
import com.dramebex.mnjdigital.core.entity.remote.response.CreateSalesOrderResponse
import com.dramebex.mnjdigital.core.entity.remote.response.DataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.HelpData
import com.dramebex.mnjdigital.core.entity.remote.response.InvoiceHistory
import com.dramebex.mnjdigital.core.entity.remote.response.InvoiceList
import com.dramebex.mnjdigital.core.entity.remote.response.LoginDataResponse
import com.dramebex.mnjdigital.core.entity.remote.response.PaidCustomerInvoice
import com.dramebex.mnjdigital.core.entity.remote.response.PaymentMethodGroupData
import com.dramebex.mnjdigital.core.entity.remote.response.PointDetailResponse
import com.dramebex.mnjdigital.core.entity.remote.response.ProductData
import com.dramebex.mnjdigital.core.entity.remote.response.ProductDetailResponse
import com.dramebex.mnjdigital.core.entity.remote.response.PromoBannerResponse
import com.dramebex.mnjdigital.core.entity.remote.response.RedeemPointResponse
import com.dramebex.mnjdigital.core.entity.remote.response.SalesOrderResponse
import com.dramebex.mnjdigital.core.entity.remote.response.TermConditionData
import com.dramebex.mnjdigital.core.entity.remote.response.VersionInfo
import com.dramebex.mnjdigital.core.entity.remote.response.administrative_area.District
import com.dramebex.mnjdigital.core.entity.remote.response.administrative_area.Province
import com.dramebex.mnjdigital.core.entity.remote.response.administrative_area.SubDistrict
import com.dramebex.mnjdigital.core.entity.remote.response.administrative_area.ZipCode
import com.dramebex.mnjdigital.datasources.remote.config.RemoteConfig

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path: a base ending in
 * digital-service/ plus user/login gives digital-service/user/login. A leading slash would drop
 * the digital-service segment.
 */
interface RemoteSource {
    /**
     * Gson writes LoginRequest as the JSON body. The reply has the same LoginDataResponse type
     * that fetchUserData returns.
     */
    @POST("user/login")
    fun login(
        @Body data: LoginRequest
    ): Call<BaseResponse<LoginDataResponse>>

    @GET("user/get-user-data")
    fun fetchUserData(
        @Query("username") username: String
    ): Call<BaseResponse<LoginDataResponse>>

    @GET("banner/get-banner")
    fun fetchBanner(): Call<BaseResponse<DataResponse<BannerData>>>

    /**
     * customerNumber is non-null here, so customer_no is always sent, unlike the product calls
     * below.
     */
    @GET("product/get-promo-list")
    fun fetchPromoBanner(
        @Query("customer_no") customerNumber: String
    ): Call<BaseResponse<DataResponse<PromoBannerResponse>>>

    /**
     * Retrofit leaves out a query whose value is null, so fetchProduct(1, 20, null) requests
     * product/get-product?page=1&size=20 with no customer_no. perPage goes out under the name
     * size.
     */
    @GET("product/get-product")
    fun fetchProduct(
        @Query("page") page: Int,
        @Query("size") perPage: Int,
        @Query("customer_no") customerNumber: String?
    ): Call<BaseResponse<DataResponse<ProductData>>>

    @GET("product/get-product-category")
    fun fetchProductCategories(): Call<BaseResponse<DataResponse<CategoryResponse>>>

    /**
     * groupCode and querySearch are non-null, so group and search are always present. Only
     * customer_no can be left out.
     */
    @GET("product/get-product-by-group")
    fun fetchProductByGroup(
        @Query("page") page: Int,
        @Query("size") perPage: Int,
        @Query("group") groupCode: String,
        @Query("customer_no") customerNumber: String?,
        @Query("search") querySearch: String
    ): Call<BaseResponse<DataResponse<ProductData>>>

    /**
     * The id placeholder is filled with productId, URL-encoded, so a slash inside the id becomes
     * %2F and cannot add a path segment.
     */
    @GET("product/get-product-details/{id}")
    fun fetchProductDetail(
        @Path("id") productId: String,
        @Query("customer_no") customerNumber: String?
    ): Call<BaseResponse<ProductDetailResponse>>

    /**
     * Uses the same path as fetchProduct and adds search and category. Category and customer_no
     * are dropped when null, so a search with neither sends only page, size and search.
     */
    @GET("product/get-product")
    fun fetchSearchProduct(
        @Query("page") page: Int,
        @Query("size") perPage: Int,
        @Query("search") query: String,
        @Query("category") category: String?,
        @Query("customer_no") customerNumber: String?
    ): Call<BaseResponse<DataResponse<ProductData>>>

    /**
     * This path is shared by the district, sub-district and village calls below. Only the query
     * parameters sent set those requests apart.
     */
    @GET("customer/get-province-list")
    fun fetchProvince(): Call<BaseResponse<DataResponse<Province>>>

    @GET("payment/get-payment-method")
    fun fetchPaymentMethods(
        @Query("customer_no") customerNo: String
    ): Call<BaseResponse<DataResponse<PaymentMethodGroupData>>>

    /**
     * Same path as fetchProvince with a province filter added. Gson reads the entries as District.
     */
    @GET("customer/get-province-list")
    fun fetchDistrict(
        @Query("province") province: String
    ): Call<BaseResponse<DataResponse<District>>>

    /**
     * Adds district to the province filter, and the entries are read as SubDistrict.
     */
    @GET("customer/get-province-list")
    fun fetchSubDistrict(
        @Query("province") province: String,
        @Query("district") district: String
    ): Call<BaseResponse<DataResponse<SubDistrict>>>

    /**
     * With province, district and sub_district all set, the entries are read as ZipCode.
     */
    @GET("customer/get-province-list")
    fun fetchVillage(
        @Query("province") province: String,
        @Query("district") district: String,
        @Query("sub_district") subDistrict: String
    ): Call<BaseResponse<DataResponse<ZipCode>>>

    /**
     * The registration data travels as a part named json. Each document part brings its own form
     * name and filename from the MultipartBody.Part, and Retrofit skips null parts, so any subset
     * of the four files can be sent.
     */
    @Multipart
    @POST("user/register-new-user")
    fun registerNewUser(
        @Part("json") json: RequestBody,
        @Part ktp: MultipartBody.Part?,
        @Part npwp: MultipartBody.Part?,
        @Part sia: MultipartBody.Part?,
        @Part sipa: MultipartBody.Part?
    ): Call<BaseResponse<Any>>

    /**
     * Gson writes the map as a flat JSON object. The caller decides the key names.
     */
    @POST("user/send-user-verification-mail")
    fun sendVerificationEmail(
        @Body data: HashMap<String, String>
    ): Call<BaseResponse<Any>>

    @GET("get-version")
    fun fetchVersion(): Call<BaseResponse<VersionInfo>>

    /**
     * Takes no parameters. Help entries come back inside a DataResponse.
     */
    @GET("help/get-help")
    fun fetchHelp(): Call<BaseResponse<DataResponse<HelpData>>>

    /**
     * Uses the same map-to-JSON body shape as sendVerificationEmail.
     */
    @POST("user/forgot-password")
    fun forgotPassword(
        @Body data: HashMap<String, String>
    ): Call<BaseResponse<Any>>

    @POST("user/change-password")
    fun changePassword(
        @Body data: ChangePasswordRequest
    ): Call<BaseResponse<Any>>

    @POST("user/change-email")
    fun changeEmail(
        @Body data: ChangeEmailRequest
    ): Call<BaseResponse<Any>>

    /**
     * BankResponse is the data directly, with no DataResponse list wrapper.
     */
    @GET("bank/get-bank")
    fun fetchBank(): Call<BaseResponse<BankResponse>>

    /**
     * termType selects which set of terms the server returns.
     */
    @GET("term/get-term-condition")
    fun fetchTermConditions(
        @Query("term_type") termType: String
    ): Call<BaseResponse<DataResponse<TermConditionData>>>

    /**
     * Follows the same multipart pattern as registerNewUser, with one optional file. A null part
     * sends the json part alone.
     */
    @Multipart
    @POST("customer/edit-profile")
    fun updateProfile(
        @Part("json") json: RequestBody,
        @Part part: MultipartBody.Part?
    ): Call<BaseResponse<Any>>

    /**
     * The reply carries a CreateSalesOrderResponse, unlike the cancel call below, whose data is
     * read as Any.
     */
    @POST("order/create-sales-order")
    fun orderCreateSalesOrder(
        @Body data: CreateSalesOrderRequest
    ): Call<BaseResponse<CreateSalesOrderResponse>>

    @POST("order/cancel-sales-order")
    fun cancelSalesOrder(
        @Body data: CancelSalesOrderRequest
    ): Call<BaseResponse<Any>>

    /**
     * status and so_id are optional. Passing null for both sends only username, and passing soId
     * adds that one filter.
     */
    @GET("order/get-sales-order")
    fun fetchSalesOrder(
        @Query("username") username: String,
        @Query("status") salesOrderStatus: String?,
        @Query("so_id") soId: String?
    ): Call<BaseResponse<DataResponse<SalesOrderResponse>>>

    @POST("customer/address-status")
    fun updateAddressStatus(
        @Body data: UpdateAddressStatusRequest
    ): Call<BaseResponse<Any>>

    /**
     * The reply is read straight into InvoiceList, with no DataResponse list wrapper.
     */
    @GET("bill/get-customer-bill")
    fun fetchCustomerBill(
        @Query("customer_no") customerNumber: String
    ): Call<BaseResponse<InvoiceList>>

    /**
     * A caller that omits category gets the WAITING PAYMENT default through Kotlin's default
     * argument. Passing null explicitly drops the category query altogether.
     */
    @GET("bill/get-customer-bill-payment")
    fun fetchCustomerBillPayment(
        @Query("customer_no") customerNumber: String,
        @Query("category") category: String? = "WAITING PAYMENT"
    ): Call<BaseResponse<DataResponse<Bill>>>

    @POST("bill/pay-customer-bill")
    fun payCustomerBill(
        @Body data: PayBillRequest
    ): Call<BaseResponse<PayBillRequest>>

    @GET("bill/cancel-customer-bill")
    fun cancelCustomerBill(
        @Query("bill_id") billId: String
    ): Call<BaseResponse<Any>>

    /**
     * customer_no is required. The reply is a single PointDetailResponse.
     */
    @GET("point/get-points")
    fun fetchCustomerPoints(
        @Query("customer_no") customerNumber: String
    ): Call<BaseResponse<PointDetailResponse>>

    @POST("redeem-point/create-redeem-point")
    fun redeemPoint(
        @Body data: RedeemPointRequest
    ): Call<BaseResponse<Any>>

    /**
     * Sent as a POST, so the history filter travels in the JSON body, not in the query.
     */
    @POST("redeem-point/get-redeem-status")
    fun fetchRedeemPointStatus(
        @Body data: RedeemPointHistoryRequest
    ): Call<BaseResponse<RedeemPointResponse>>

    /**
     * The data is a plain JSON array read into a List, with no DataResponse wrapper.
     */
    @POST("bill/get-paid-customer-invoice")
    fun fetchPaidCustomerInvoice(
        @Body data: PaidCustomerInvoiceRequest
    ): Call<BaseResponse<List<PaidCustomerInvoice>>>

    /**
     * Same plain-list reply shape as fetchPaidCustomerInvoice.
     */
    @POST("bill/get-customer-bill-payment-history")
    fun fetchInvoicePaymentHistory(
        @Body data: InvoicePaymentHistoryRequest
    ): Call<BaseResponse<List<InvoiceHistory>>>

    @POST("order/checkout")
    fun orderCheckOut(
        @Body data: CheckOutRequest
    ): Call<BaseResponse<CheckOutResponse>>

    /**
     * Reads its reply into the same CheckOutResponse type as orderCheckOut.
     */
    @POST("order/check-discount")
    fun orderCheckDiscount(
        @Body data: CheckDiscountRequest
    ): Call<BaseResponse<CheckOutResponse>>

    /**
     * The request and reply use CheckCustomerData types, sent as a JSON body.
     */
    @POST("user/check-customer-data")
    fun checkCustomerData(
        @Body data: CheckCustomerDataRequest
    ): Call<BaseResponse<CheckCustomerDataResponse>>

    /**
     * Retrofit needs the base URL to end in a slash. A mnj.baseUrl value without one makes build()
     * throw while these properties are first set up.
     */
    companion object {
        // Both services are built together the first time the companion is touched, on the base URL
        // the mnj.baseUrl system property gives, else the service's own. Every call made through
        // this one goes through RemoteConfig.httpClient.
        val instance =
            Retrofit.Builder().baseUrl(System.getProperty("mnj.baseUrl", "https://service.example/digital-service/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(RemoteConfig.httpClient)
                .build()
                .create(RemoteSource::class.java)

        // Built on RemoteConfig.authHttpClient, not httpClient, so token requests go through a
        // different client than the calls above. It reads the same mnj.baseUrl property again for
        // its base URL.
        val authTokenSource: AuthRemoteSource =
            Retrofit.Builder().baseUrl(System.getProperty("mnj.baseUrl", "https://service.example/digital-service/"))
                .addConverterFactory(GsonConverterFactory.create())
                .client(RemoteConfig.authHttpClient)
                .build()
                .create(AuthRemoteSource::class.java)


    }
}
