/*
 * Wraps a BehaviorSubject so a current value is always readable, falling back to the last value
 * given to onNext or the constructor.
 */
package fi.pridarel.core.base.rx2

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class DefaultValueSubject<T : Any> private constructor(var defaultValue: T) {
    companion object {
        fun <T: Any> create(defaultValue: T): DefaultValueSubject<T> = DefaultValueSubject(defaultValue)
    }

    private val behaviorSubject = BehaviorSubject.createDefault(defaultValue)

    val value: T
        get() = behaviorSubject.value ?: defaultValue

    /**
     * Also updates the fallback; assigning defaultValue directly changes only the fallback and
     * emits nothing.
     */
    fun onNext(newValue: T) {
        defaultValue = newValue
        behaviorSubject.onNext(newValue)
    }

    fun asObservable(): Observable<T> = behaviorSubject
}
