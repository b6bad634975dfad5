@file:JvmName("ExceptionTrackerKt")

package com.fenravo.android.state

/**
 * Mutable global tracker; it stays a no-op until reassigned.
 */
var Tracker: ExceptionTracker = ExceptionTracker.noop()
