@file:JvmMultifileClass
@file:JvmName("StandardKt")

package fi.selbenix.kotlin

import fi.selbenix.kotlin.internal.InlineOnly

/**
 * Executes the given function [block] while holding the monitor of the given object [lock].
 */
@InlineOnly
public inline fun <R> synchronized(lock: Any, block: () -> R): R {
    // Uses the same monitor as a Java synchronized block on lock.
    return kotlin.synchronized(lock) {
        block()
    }
}
