@file:JvmName("HashCodeKt")

package fi.selbenix.kotlin

import fi.selbenix.kotlin.internal.InlineOnly

/**
 * Returns the hash code for this object, or zero if the object is null.
 */
@SinceKotlin("1.3")
@InlineOnly
public inline fun Any?.hashCode(): Int = this?.hashCode() ?: 0
