/*
 * Waits with a timeout when given a duration; otherwise it waits indefinitely and returns true.
 */
package com.fenravo.android.extensions

import com.fenravo.android.time.Duration

import java.util.concurrent.CountDownLatch

fun CountDownLatch.await(duration: Duration?): Boolean = duration
    ?.run { await(value, timeUnit) }
    ?: run {
        await()
        true
    }
