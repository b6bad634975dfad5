/*
 * Holds one shared, reassignable tracker, initialised from ExceptionTracker.noop().
 */
@file:JvmName("ExceptionTrackerKt")

package com.fenravo.android.state

var tracker: ExceptionTracker = ExceptionTracker.noop()
