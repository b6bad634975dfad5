/*
 * Takes the block last so callers can pass a trailing lambda. The free postDelayed uses the
 * current thread's looper.
 */
@file:JvmName("HandlerExtensionsKt")

package fi.selbenix.common.utils

import android.os.Handler
import android.os.Looper
import fi.selbenix.common.Log

fun Handler.postDelayed(delay: Long, block: () -> Unit) {
    postDelayed({ block() }, delay)
}

fun Handler.postAtTime(uptimeMillis: Long, token: Any, block: () -> Unit) {
    postAtTime({ block() }, token, uptimeMillis)
}

fun postDelayed(delay: Long, block: () -> Unit) {
    val looper = Looper.myLooper()
    if (looper != null) {
        Handler(looper).postDelayed(delay, block)
    } else {
        // With no looper the block is dropped and only a warning is logged.
        Log.warn { "No looper available" }
    }
}
