/*
 * Publishes through a BehaviorSubject that starts empty; value is null and single waits until the
 * first update.
 */
package fi.selbenix.common.promise

import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.rxjava.subjects.BehaviorSubject

class ProviderCurrentValueWrapper<T : Any> : CurrentValueWrapper<T> {
    private val subject: BehaviorSubject<T> = BehaviorSubject.create<T>()

    fun update(value: T) {
        subject.onNext(value)
    }

    override val observable: CurrentValueObservable<T>
        get() = CurrentValueObservable(subject)
}
