package com.fenravo.android.extensions

import android.os.Handler

/**
 * A wrapper for Handler.postDelayed that allows calling it with a trailing lambda
 */
fun Handler.postDelayed(delayMs: Long, r: () -> Unit): Boolean {
    // Swaps the argument order so the delay comes first and the lambda can trail.
    return postDelayed(r, delayMs)
}

fun Handler.postDelayed(delayMs: Long, r: Runnable): Boolean {
    return postDelayed(r, delayMs)
}
