/*
 * Helpers that report a failure through the optional global fenravoExceptionTracker and return a
 * caller-supplied value in the release branch, or throw in the other branch. The String overloads
 * wrap the reason in IllegalArgumentException.
 */
package com.fenravo.android

var fenravoExceptionTracker: ((Throwable) -> Unit)? = null

/**
 * Tracks _throwable_ if it's not a debug build.
 *
 * If it is a release build executes _ifRelease_, otherwise _throwable_ is thrown.
 */
fun <T> throwIfDebug(throwable: Throwable, ifRelease: () -> T): T {
  // When the tracker is null, nothing is reported and only ifRelease runs.
  return ifRelease {
    fenravoExceptionTracker?.invoke(throwable)
    ifRelease()
  }.otherwise { throw throwable }
}

fun throwIfDebug(throwable: Throwable) {
  throwIfDebug(throwable) {}
}

@Suppress("unused")
fun <T> throwIfDebug(reason: String, ifRelease: () -> T): T {
  return throwIfDebug(IllegalArgumentException(reason), ifRelease)
}

@Suppress("unused")
fun throwIfDebug(reason: String) {
  throwIfDebug(reason) {}
}

fun <T> T?.orThrowIfDebug(reason: String, ifRelease: () -> T): T {
  // A non-null receiver is returned unchanged; only null reaches throwIfDebug.
  return this ?: throwIfDebug(reason, ifRelease)
}

fun <T> T?.orThrowIfDebug(throwable: Throwable, ifRelease: () -> T): T {
  return this ?: throwIfDebug(throwable, ifRelease)
}

fun <T> Result<T>.getOrThrowIfDebug(): T? {
  // The release branch turns a failure into null, while the other rethrows the stored exception.
  return ifRelease { getOrNull() }.otherwise { getOrThrow() }
}

fun <T> ifRelease(ifRelease: () -> T): IfRelease<T> {
  return IfRelease(ifRelease)
}

fun isDebug(): Boolean {
  return false
}
