/*
 * Holds a value set at most once in a SingleSubject. Readers can check isSet, read it
 * synchronously with get, or register a block that runs now or when the value arrives.
 */
package fi.selbenix.common.promise

import fi.selbenix.common.rx.ignoreDisposable
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject

class ProviderSingleWrapper<T : Any> {
    private val singleSubject = SingleSubject.create<T>()
    val single: Single<T> = singleSubject

    fun isSet(): Boolean {
        return singleSubject.hasValue()
    }

    fun set(value: T) {
        singleSubject.onSuccess(value)
    }

    fun get(block: (T) -> Unit) {
        // Runs block immediately if already set; the disposable is dropped.
        val disposable = singleSubject.subscribe(block)
        disposable.ignoreDisposable()
    }

    fun get(): T? {
        // blockingGet returns without waiting here because hasValue was checked first.
        return if (singleSubject.hasValue()) singleSubject.blockingGet() else null
    }

    /**
     * setterBlock runs only when no value is stored yet.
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
