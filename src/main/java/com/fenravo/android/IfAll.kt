package com.fenravo.android

/**
 * Turn this into a pair of [A] and [B] if and only if all elements in it are not `null`,
 * otherwise return `null`.
 */
fun <A : Any, B : Any> Pair<A?, B?>.takeIfNoneNull(): Pair<A, B>? {
    val first = this.first
    val second = this.second
    // Copying into locals lets the smart cast to non-null types apply.
    return if (first != null && second != null) {
        Pair(first, second)
    } else {
        null
    }
}
