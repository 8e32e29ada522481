/*
 * Callable whose call() yields the list of NPWP entries.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.NPWP

import java.util.concurrent.Callable

interface FetchNPWPCall : Callable<List<NPWP>>
