/*
 * Internal Callable whose call() yields a single TermsCondition, not a list.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.TermsCondition

import java.util.concurrent.Callable

internal interface FetchTermsConditionCall : Callable<TermsCondition>
