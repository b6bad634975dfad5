/*
 * Holds a value set at most once, wrapped in Optional so that a null T can still complete the
 * SingleSubject. After the first set, later set calls leave the stored value unchanged.
 */
package fi.selbenix.common.promise

import fi.selbenix.common.Optional
import fi.selbenix.common.rx.ignoreDisposable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject

class ProviderSingleOptionalWrapper<T> {
    private var singleSubject = SingleSubject.create<Optional<T>>()
    val single: Single<Optional<T>> = singleSubject

    fun isSet(): Boolean {
        return singleSubject.hasValue()
    }

    fun set(value: T) {
        singleSubject.onSuccess(Optional(value))
    }

    /**
     * block runs at once if set, otherwise when set is called; the subscription is never disposed.
     */
    fun get(block: (T) -> Unit) {
        val disposable = singleSubject
            .subscribe { @Suppress("UNCHECKED_CAST") block(it.value as T) }
        disposable.ignoreDisposable()
    }

    /**
     * Returns null both when unset and when null was stored.
     */
    fun get(): T? {
        return if (singleSubject.hasValue()) singleSubject.blockingGet().value else null
    }

    /**
     * setterBlock also runs when null was stored, since get cannot tell that from unset.
     */
    fun getOrSet(setterBlock: () -> T): T? {
        var result = get()
        if (result == null) {
            result = setterBlock()
            set(result)
        }

        return result
    }
}
