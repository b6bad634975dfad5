package com.fenravo.android.extensions

import com.fenravo.android.isNotNull

fun <T> Sequence<T>?.orEmpty(): Sequence<T> = this ?: emptySequence<T>()

/**
 * Null gives an empty sequence; a value gives a one-element sequence.
 */
fun <T : Any> sequenceOfNotNull(element: T?): Sequence<T> = element?.let { sequenceOf(it) }.orEmpty()

/**
 * Returns a map with corresponding key to values not null.
 */
@Suppress("UNCHECKED_CAST")
fun <T, V> Map<T, V?>.filterNotNull(): Map<T, V> =
    filter { it.value.isNotNull() } as Map<T, V>
