// Stand-in for info.ljungqvist.yaol (yaol 1.4.1, "Yet Another Observable Library"), which no registry
// serves: the members the app calls, written from its callers.
package info.ljungqvist.yaol

import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KProperty

/**
 * A value that tells its subscribers when it changes. Usable as a read-only `by` delegate.
 */
interface Observable<out T> {

    val value: T

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    /** Runs every subscriber with the current value. */
    fun notifyChange()

    /** Runs [body] with each new value until the returned subscription is closed. */
    fun onChange(body: (T) -> Unit): Subscription

    /** Runs [body] with the current value now, then as [onChange] does. */
    fun runAndOnChange(body: (T) -> Unit): Subscription =
        onChange(body).also { body(value) }

    /** As [onChange], closing itself once [body] returns true. */
    fun onChangeUntilTrue(body: (T) -> Boolean): Subscription =
        selfReference { onChange { if (body(it)) self.close() } }

    /** As [runAndOnChange], closing itself once [body] returns true (also on the first run). */
    fun runAndOnChangeUntilTrue(body: (T) -> Boolean): Subscription {
        val done = AtomicBoolean(false)
        val subscription = onChangeUntilTrue { done.get() || body(it) }
        if (body(value)) {
            done.set(true)
            subscription.close()
        }
        return subscription
    }

    /** An observable of [mapping] applied to this value, recomputed when this one changes. */
    fun <OUT> map(mapping: (T) -> OUT): Observable<OUT> = MappedObservable(listOf(this)) { mapping(value) }

    /** Follows the observable that [mapping] picks for the current value. */
    fun <OUT> flatMap(mapping: (T) -> Observable<OUT>): Observable<OUT> = FlatMappedObservable(this) { mapping(it) }

    /** As [flatMap]; a null pick reads as null. */
    fun <OUT> flatMapNullable(mapping: (T) -> Observable<OUT>?): Observable<OUT?> =
        FlatMappedObservable(this) { mapping(it) ?: immutableObservable(null) }

    fun <A, OUT> join(a: Observable<A>, mapping: (T, A) -> OUT): Observable<OUT> =
        MappedObservable(listOf(this, a)) { mapping(value, a.value) }

    fun <A, B, OUT> join(a: Observable<A>, b: Observable<B>, mapping: (T, A, B) -> OUT): Observable<OUT> =
        MappedObservable(listOf(this, a, b)) { mapping(value, a.value, b.value) }

    fun <A, B, C, OUT> join(
        a: Observable<A>, b: Observable<B>, c: Observable<C>, mapping: (T, A, B, C) -> OUT
    ): Observable<OUT> = MappedObservable(listOf(this, a, b, c)) { mapping(value, a.value, b.value, c.value) }

    fun <A, B, C, D, OUT> join(
        a: Observable<A>, b: Observable<B>, c: Observable<C>, d: Observable<D>, mapping: (T, A, B, C, D) -> OUT
    ): Observable<OUT> =
        MappedObservable(listOf(this, a, b, c, d)) { mapping(value, a.value, b.value, c.value, d.value) }

    fun <A, B, C, D, E, OUT> join(
        a: Observable<A>, b: Observable<B>, c: Observable<C>, d: Observable<D>, e: Observable<E>,
        mapping: (T, A, B, C, D, E) -> OUT
    ): Observable<OUT> =
        MappedObservable(listOf(this, a, b, c, d, e)) { mapping(value, a.value, b.value, c.value, d.value, e.value) }
}

/** A registration made by [Observable.onChange]; closing it stops the calls. */
interface Subscription : Closeable {
    val isClosed: Boolean
}

/** Top-level forms of the members, for callers that import them by name. */
fun <T, OUT> Observable<T>.map(mapping: (T) -> OUT): Observable<OUT> = map(mapping)

fun <T> Observable<T>.runAndOnChange(body: (T) -> Unit): Subscription = runAndOnChange(body)

fun <T> Observable<Observable<T>>.flatten(): Observable<T> = flatMap { it }

/** Joins a list of observables into one observable of [mapping] over their values. */
@JvmName("joinList")
fun <T, OUT> List<Observable<T>>.join(mapping: (List<T>) -> OUT): Observable<OUT> =
    MappedObservable(this) { mapping(map { it.value }) }

fun <T, OUT> join(observables: List<Observable<T>>, mapping: (List<T>) -> OUT): Observable<OUT> =
    observables.join(mapping)
