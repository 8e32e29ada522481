/*
 * Provides a process-wide event bus. publish pushes any object into one shared PublishSubject, and
 * listen filters that stream by class, so subscribers see only matching events sent after they
 * subscribe.
 */
package com.dramebex.mnjdigital.util.rxbus

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

object RxBus {

    private val publisher = PublishSubject.create<Any>()

    fun publish(event: Any) {
        publisher.onNext(event)
    }

    fun <T : Any> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)

}
