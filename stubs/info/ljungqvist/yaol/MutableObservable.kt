// Stand-in for info.ljungqvist.yaol (yaol 1.4.1): settable and fixed observables.
package info.ljungqvist.yaol

import kotlin.reflect.KProperty

/** An observable whose value can be set; usable as a read-write `by` delegate. */
interface MutableObservable<T> : Observable<T> {

    override var value: T

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    /**
     * Two-way view: reads map this value, writes store `reverse(current value, new value)` here.
     */
    fun <OUT> twoWayMap(mapping: (T) -> OUT, reverse: (T, OUT) -> T): MutableObservable<OUT> =
        TwoWayObservable(listOf(this), { mapping(value) }) { value = reverse(value, it) }

    /**
     * Two-way join with [other]: reads join both values, writes split the new value with
     * `reverse(current joined value, new value)` into a new value for each.
     */
    fun <A, OUT> twoWayJoin(
        other: MutableObservable<A>,
        mapping: (T, A) -> OUT,
        reverse: (OUT, OUT) -> Data2<T, A>
    ): MutableObservable<OUT> {
        val joined = { mapping(value, other.value) }
        return TwoWayObservable(listOf(this, other), joined) { new ->
            val (first, second) = reverse(joined(), new)
            value = first
            other.value = second
        }
    }
}

/** Holds a value; setting a different one tells the subscribers. */
open class MutableObservableImpl<T>(initial: T) : ObservableImpl<T>(), MutableObservable<T> {

    @Volatile
    private var current: T = initial

    override var value: T
        get() = current
        set(value) {
            val changed = synchronized(this) { (value != current).also { current = value } }
            if (changed) notifyChange()
        }
}

/** A value that never changes; subscribing to it registers nothing. */
class ImmutableObservable<T>(override val value: T) : Observable<T> {

    override fun notifyChange() {}

    override fun onChange(body: (T) -> Unit): Subscription = object : Subscription {
        override var isClosed = false
        override fun close() {
            isClosed = true
        }
    }
}

internal class TwoWayObservable<T>(
    sources: List<Observable<*>>,
    private val compute: () -> T,
    private val store: (T) -> Unit
) : DerivedObservable<T>(compute()), MutableObservable<T> {

    init {
        sources.forEach { source -> follow(source) { set((this as TwoWayObservable<T>).compute()) } }
    }

    override var value: T
        get() = super.value
        set(value) {
            store(value)
            set(compute())
        }
}

fun <T> mutableObservable(value: T): MutableObservable<T> = MutableObservableImpl(value)

@JvmName("toMutableObservable")
fun <T> T.mutableObservable(): MutableObservable<T> = MutableObservableImpl(this)

fun <T> immutableObservable(value: T): Observable<T> = ImmutableObservable(value)

@JvmName("toImmutableObservable")
fun <T> T.immutableObservable(): Observable<T> = ImmutableObservable(this)

val <T> T.immutableObservable: Observable<T> get() = ImmutableObservable(this)
