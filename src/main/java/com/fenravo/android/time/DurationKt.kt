/*
 * Builds a Duration from an amount in any TimeUnit by converting it to milliseconds. Long and Int
 * extension properties use this, e.g. 2.minutes is 120000 ms.
 */
@file:JvmName("DurationKt")

package com.fenravo.android.time

import java.util.concurrent.TimeUnit

/**
 * TimeUnit.toMillis saturates at Long.MAX_VALUE or MIN_VALUE instead of overflowing.
 */
fun Duration(value: Long, timeUnit: TimeUnit): Duration = Duration(timeUnit.toMillis(value))

val Long.milliseconds get() = Duration(this, TimeUnit.MILLISECONDS)
val Long.seconds get() = Duration(this, TimeUnit.SECONDS)
val Long.minutes get() = Duration(this, TimeUnit.MINUTES)
val Long.hours get() = Duration(this, TimeUnit.HOURS)
val Long.days get() = Duration(this, TimeUnit.DAYS)

val Int.milliseconds get() = toLong().milliseconds
val Int.seconds get() = toLong().seconds
val Int.minutes get() = toLong().minutes
val Int.hours get() = toLong().hours
val Int.days get() = toLong().days
