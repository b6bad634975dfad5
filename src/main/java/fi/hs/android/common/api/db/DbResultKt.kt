/*
 * Helpers that unwrap DbResult streams into plain values, either nullable or with a fallback.
 */
@file:JvmName("DbResultKt")

package fi.hs.android.common.api.db

import info.ljungqvist.yaol.Observable

fun <T> DbResult<T>.toOption(): T? =
    when (this) {
        is DbResult.Success -> value
        is DbResult.Failure -> null
    }

fun <T, R> Observable<out DbResult<T>>.dbMap(
    mapping: (T) -> R
): Observable<DbResult<R>> =
    map { it.map(mapping) }

/**
 * Reads the current result's callback at the moment of access; a later emission may carry a
 * different one.
 */
val Observable<out DbResult<*>>.reload: (withRefreshing: Boolean) -> Unit
    get() = value.reload

fun <T> Observable<out DbResult<T>>.observable(): Observable<T?> =
    map { it.toOption() }

/**
 * default is also used for a Success that holds null, and it is called again on each such
 * emission.
 */
fun <T> Observable<out DbResult<T>>.observable(
    default: () -> T
): Observable<T> =
    map { it.toOption() ?: default() }
