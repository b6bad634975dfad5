@file:JvmMultifileClass
@file:JvmName("PreconditionsKt")

package fi.selbenix.kotlin

import fi.selbenix.kotlin.internal.InlineOnly

/**
 * Throws an [AssertionError] if assertions are enabled and the given [value] is `false`.
 */
@InlineOnly
public inline fun assert(value: Boolean) {
    // With assertions disabled, the value is never checked.
    if (_Assertions.ENABLED) {
        if (!value)
            throw AssertionError("Assertion failed")
    }
}

/**
 * Throws an [AssertionError] with the result of calling [lazyMessage] if assertions are enabled and the given [value] is `false`.
 */
@InlineOnly
public inline fun assert(value: Boolean, lazyMessage: () -> Any) {
    if (_Assertions.ENABLED) {
        if (!value) {
            // The message is built only when the check fails.
            val message = lazyMessage()
            throw AssertionError(message)
        }
    }
}
