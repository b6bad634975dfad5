package fi.selbenix.common

/**
 * Casts without a type check of the generic arguments; null when the value is not a [T] at all.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> Any.safeUncheckedCast(): T? = this as? T

/**
 * Casts without any check; the caller knows the type (a zip's Array<Any> elements).
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.unsafeCast(): T = this as T
