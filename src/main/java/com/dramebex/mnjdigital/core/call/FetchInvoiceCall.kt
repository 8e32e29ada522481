/*
 * Callable whose call() yields a list of Invoice entities.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.Invoice

import java.util.concurrent.Callable

interface FetchInvoiceCall : Callable<List<Invoice>>
