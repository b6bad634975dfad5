// Stand-in for info.ljungqvist.yaol (yaol 1.4.1): the base of every observable here.
package info.ljungqvist.yaol

import java.lang.ref.WeakReference

/**
 * Keeps the subscribers until they close; [notifyChange] runs them with [value]. Subclasses say
 * what the value is.
 */
abstract class ObservableImpl<T> : Observable<T> {

    // Read without the lock by the thread that notifies, while another may subscribe.
    @Volatile
    private var subscribers = emptyList<SubscriptionImpl>()

    override fun notifyChange() {
        val current = value
        // A copy, so subscribers may subscribe or close while being called.
        subscribers.forEach { it.call(current) }
    }

    override fun onChange(body: (T) -> Unit): Subscription =
        SubscriptionImpl(body).also { synchronized(this) { subscribers = subscribers + it } }

    private inner class SubscriptionImpl(private val body: (T) -> Unit) : Subscription {
        @Volatile
        override var isClosed = false
            private set

        fun call(value: T) {
            if (!isClosed) body(value)
        }

        override fun close() {
            isClosed = true
            synchronized(this@ObservableImpl) { subscribers = subscribers - this }
        }
    }
}

/**
 * Holds a value computed from other observables and tells its subscribers when it really changes.
 * The sources reach it only weakly, so it lives as long as someone holds it or a subscription.
 */
internal abstract class DerivedObservable<T>(initial: T) : ObservableImpl<T>() {

    @Volatile
    private var current: T = initial

    override val value: T get() = current

    protected fun set(next: T) {
        val changed = synchronized(this) { (next != current).also { current = next } }
        if (changed) notifyChange()
    }

    /** Runs [body] on this observable at each change of [source], while this one is alive. */
    protected fun <S> follow(source: Observable<S>, body: DerivedObservable<T>.(S) -> Unit): Subscription {
        val ref = WeakReference(this)
        return source.onChangeUntilTrue { value -> ref.get()?.body(value) == null }
    }
}

/** [compute] again whenever one of [sources] changes. */
internal class MappedObservable<T> private constructor(
    seen: List<Any?>,
    sources: List<Observable<*>>,
    private val compute: () -> T
) : DerivedObservable<T>(compute()) {

    constructor(sources: List<Observable<*>>, compute: () -> T) : this(sources.map { it.value }, sources, compute)

    init {
        sources.forEach { source -> follow(source) { set((this as MappedObservable<T>).compute()) } }
        // A source may have changed on another thread before it was followed.
        if (sources.indices.any { sources[it].value !== seen[it] }) set(compute())
    }
}

/** Follows the observable that [pick] chooses for the value of [source]. */
internal class FlatMappedObservable<S, T> private constructor(
    first: Observable<T>,
    // Held here, as the source reaches this one only weakly and may have no other holder.
    private val source: Observable<S>,
    pick: (S) -> Observable<T>
) : DerivedObservable<T>(first.value) {

    constructor(source: Observable<S>, pick: (S) -> Observable<T>) : this(source.value, source, pick)

    private constructor(picked: S, source: Observable<S>, pick: (S) -> Observable<T>) : this(pick(picked), source, pick) {
        // The source may have changed on another thread before it was followed.
        source.value.let { if (it !== picked) switchTo(pick(it)) }
    }

    private var inner: Subscription? = null

    init {
        switchTo(first)
        follow(source) { (this as FlatMappedObservable<S, T>).switchTo(pick(it)) }
    }

    private fun switchTo(observable: Observable<T>) {
        inner?.close()
        inner = follow(observable) { set(it) }
        set(observable.value)
    }
}
