/*
 * Publishes a value present from construction, so value is non-null and last runs its block at
 * once.
 */
package fi.selbenix.common.promise

import fi.selbenix.common.rx.CurrentValueObservable
import fi.selbenix.rxjava.subjects.BehaviorSubject

class ProviderCurrentNotNullValueWrapper<T : Any>(value: T) : CurrentValueWrapper<T> {
    private val subject: BehaviorSubject<T> = BehaviorSubject.create<T>()

    fun update(value: T) {
        subject.onNext(value)
    }

    /**
     * Must come after the subject's initializer, because Kotlin runs initializers in order and
     * update uses subject.
     */
    init {
        update(value)
    }

    override val observable: CurrentValueObservable<T>
        get() = CurrentValueObservable(subject)

    override val value: T
        get() = subject.value
}
