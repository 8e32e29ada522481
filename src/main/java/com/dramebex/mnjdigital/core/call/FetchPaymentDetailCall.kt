/*
 * Callable whose call() yields a list of PaymentDetail entities.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.PaymentDetail

import java.util.concurrent.Callable

interface FetchPaymentDetailCall  : Callable<List<PaymentDetail>>
