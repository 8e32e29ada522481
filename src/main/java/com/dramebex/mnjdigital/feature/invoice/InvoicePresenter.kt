/*
 * Fetches the logged-in customer's invoices, bill payments and paid invoices, and keeps the latest
 * result of each in public fields for callers to read. Each fetch returns a Completable whose
 * network call runs on the io scheduler when subscribed, stores its data on the main thread and
 * then drops the value, so callers only learn of completion or error and must read the fields
 * afterwards.
 */
package com.dramebex.mnjdigital.feature.invoice

import com.dramebex.core.kt.DateFormatter
import com.dramebex.mnjdigital.core.entity.remote.request.PaidCustomerInvoiceRequest
import com.dramebex.mnjdigital.core.entity.remote.response.Bill
import com.dramebex.mnjdigital.core.entity.remote.response.InvoiceData
import com.dramebex.mnjdigital.core.entity.remote.response.InvoiceList
import com.dramebex.mnjdigital.core.entity.remote.response.PaidCustomerInvoice
import com.dramebex.mnjdigital.datasources.DataSources
import com.dramebex.mnjdigital.datasources.remote.call.FetchCustomerBillPaymentCall
import com.dramebex.mnjdigital.datasources.remote.call.FetchPaidCustomerInvoiceCall
import com.dramebex.mnjdigital.util.login.LoginControllerImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import kotlin.collections.emptyList

class InvoicePresenter {
    var totalRemainingInvoice: Double = 0.0
    var remainingCreditLimit: Double = 0.0
    val invoices: ArrayList<InvoiceData> = arrayListOf()
    val payments: ArrayList<Bill> = arrayListOf()
    val paidInvoices: ArrayList<PaidCustomerInvoice> = arrayListOf()

    fun callFetchInvoice(): Completable {
        // Read when the method is called, not at subscription; without a logged-in user the
        // request goes out with an empty customer id.
        val customerId = LoginControllerImpl.instance.user()?.customerData?.customerNo ?: ""
        return Single.fromCallable(DataSources.fetchInvoiceCall(customerId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.outputSchema }
            .map { setupInvoiceList(it) }
            .ignoreElement()
    }

    fun callFetchPayment(): Completable {
        val customerId = LoginControllerImpl.instance.user()?.customerData?.customerNo ?: ""
        // A null outputSchema or data makes the !! throw inside map, which ends the Completable
        // with an error and leaves payments unchanged.
        return Single.fromCallable(FetchCustomerBillPaymentCall(customerId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.outputSchema!!.data!! }
            .map { storePayments(it) }
            .ignoreElement()
    }

    fun callFetchPaid(fromDate: Date, toDate: Date): Completable {
        val customerId = LoginControllerImpl.instance.user()?.customerData?.customerNo ?: ""
        // Both bounds are sent as eight-digit year-month-day strings, matching the yyyyMMdd
        // pattern.
        val formattedFromDate = DateFormatter.format(fromDate, "yyyyMMdd")
        val formattedToDate = DateFormatter.format(toDate, "yyyyMMdd")
        val requestBody = PaidCustomerInvoiceRequest(customerId, formattedFromDate, formattedToDate)
        return Single.fromCallable(FetchPaidCustomerInvoiceCall(requestBody))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.outputSchema!! }
            .map { storePaidInvoices(it) }
            .ignoreElement()
    }

    private fun storePayments(bills: List<Bill>) {
        // Clearing before adding makes each fetch replace the previous list rather than append to
        // it; the same holds for the other store methods.
        payments.clear()
        payments.addAll(bills)
    }

    private fun storePaidInvoices(paidInvoices: List<PaidCustomerInvoice>) {
        this.paidInvoices.clear()
        this.paidInvoices.addAll(paidInvoices)
    }

    /**
     * A null list, from a response without outputSchema, resets both totals to zero and empties
     * invoices, so the screen shows nothing instead of the Completable failing.
     */
    private fun setupInvoiceList(invoiceList: InvoiceList?) {
        if(invoiceList == null){
            totalRemainingInvoice = 0.0
            remainingCreditLimit = 0.0
            storeInvoice(emptyList())
        }else{
            totalRemainingInvoice = invoiceList.totalRemainingInvoice()
            remainingCreditLimit = invoiceList.remainingCreditLimit()
            storeInvoice(invoiceList.invoiceList)
        }
    }

    private fun storeInvoice(invoices: List<InvoiceData>) {
        this.invoices.clear()
        this.invoices.addAll(invoices)
    }
}
