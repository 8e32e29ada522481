/*
 * Callable whose call() yields the list of PaymentMethod choices.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.PaymentMethod

import java.util.concurrent.Callable

interface FetchPaymentMethodCall :Callable<List<PaymentMethod>>
