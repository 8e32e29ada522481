/*
 * Callable whose call() yields a list of Notification entities.
 */
package com.dramebex.mnjdigital.core.call

import com.dramebex.mnjdigital.core.entity.Notification

import java.util.concurrent.Callable

interface FetchNotificationCall : Callable<List<Notification>>
