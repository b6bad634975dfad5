@file:JvmName("LateinitKt")

package fi.selbenix.kotlin

import fi.selbenix.kotlin.internal.AccessibleLateinitPropertyLiteral
import fi.selbenix.kotlin.internal.InlineOnly
import fi.selbenix.kotlin.reflect.KProperty0

/**
 * Returns `true` if a `lateinit var` property has been assigned a value or `false` otherwise.
 * The implementation is intrinsic; this body only throws [NotImplementedError].
 */
@SinceKotlin("1.2")
@InlineOnly
public inline val @receiver:AccessibleLateinitPropertyLiteral KProperty0<*>.isInitialized: Boolean
    get() = throw NotImplementedError("Implementation is intrinsic")
