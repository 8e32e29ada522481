/*
 * Resolves payment method ids through the registry and collects the results in paymentMethod,
 * exposing the work as a Completable that completes once they are stored on the main thread.
 */
package com.dramebex.mnjdigital.feature.dialog.payment_method

import com.dramebex.mnjdigital.util.payment_method.PaymentMethodRegistry

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class PaymentMethodPresenter {

    val paymentMethod = ArrayList<PaymentMethodRegistry.InternalPaymentMethod>()

    fun applyPaymentMethods(paymentMethodIds: List<Int>): Completable {
        // Single.just evaluates selected() immediately on the calling thread, so subscribeOn moves
        // only the emission; each subscription appends the same results again.
        return Single.just(PaymentMethodRegistry.instance().selected(paymentMethodIds))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(this::storePaymentMethod)
            .ignoreElement()
    }

    private fun storePaymentMethod(paymentMethods: List<PaymentMethodRegistry.InternalPaymentMethod>) {
        paymentMethod.addAll(paymentMethods)
    }
}
