package fi.selbenix.common.rx

import fi.selbenix.common.Log
import fi.selbenix.common.utils.Tuple4
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.Disposable
import fi.selbenix.rxjava.functions.BiFunction
import fi.selbenix.rxjava.functions.Function3
import fi.selbenix.rxjava.functions.Function4

/**
 * Single factories.
 */
object Singles {
    /**
     * A Single that runs [closure] on subscription; the closure settles it by calling fulfil
     * with the value or reject with the error. An exception thrown by the closure rejects it.
     */
    fun <T : Any> fromClosure(closure: (fulfil: (T) -> Unit, reject: (Throwable) -> Unit) -> Unit): Single<T> =
        Single.create { emitter ->
            try {
                closure({ emitter.onSuccessIfNotDisposed(it) }, { emitter.onErrorIfNotDisposed(it) })
            } catch (e: Exception) {
                emitter.onErrorIfNotDisposed(e)
            }
        }

    /**
     * Calls [onComplete] with every single's value, in the list's order, once all of them succeed.
     */
    fun <T : Any> all(singles: List<Single<T>>, onComplete: (List<T>) -> Unit): Disposable =
        Single.concat(singles).toList().subscribe({ onComplete(it) }, { Log.warn(it) })

    /** Succeeds with both values once both singles succeed. */
    fun <A : Any, B : Any> zipToTuple(a: Single<A>, b: Single<B>): Single<Pair<A, B>> =
        Single.zip(a, b, BiFunction { first: A, second: B -> Pair(first, second) })

    /** Succeeds with the three values once all three singles succeed. */
    fun <A : Any, B : Any, C : Any> zipToTuple(a: Single<A>, b: Single<B>, c: Single<C>): Single<Triple<A, B, C>> =
        Single.zip(a, b, c, Function3 { first: A, second: B, third: C -> Triple(first, second, third) })

    /** Succeeds with the four values once all four singles succeed. */
    fun <A : Any, B : Any, C : Any, D : Any> zipToTuple(
        a: Single<A>,
        b: Single<B>,
        c: Single<C>,
        d: Single<D>,
    ): Single<Tuple4<A, B, C, D>> =
        Single.zip(a, b, c, d, Function4 { first: A, second: B, third: C, fourth: D -> Tuple4(first, second, third, fourth) })
}
