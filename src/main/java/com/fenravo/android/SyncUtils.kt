/*
 * Runs a body against a fresh SyncContext, waits on its latch with the given timeout, and returns
 * whatever result the context then holds.
 */
package com.fenravo.android

import com.fenravo.android.extensions.await
import com.fenravo.android.extensions.time
import com.fenravo.android.time.Duration
import mu.KotlinLogging

private val logger = KotlinLogging.logger { }

fun SyncContext<Unit>.done() = done(Unit)

fun <T> sync(timeout: Duration, body: SyncContext<T>.() -> Unit): SyncResult<T> {
    val context = SyncContext<T>()
    context.body()
    // If done has not run by then, result stays Timeout.
    context.latch.await(timeout)
    return context.result
}

fun <T> sync(tag: String, timeout: Duration, body: SyncContext<T>.() -> Unit): SyncResult<T> = sync(timeout) {
    logger.time(tag) {
        body()
    }
}

fun <T> SyncResult<T>.valueOrNull(): T? = when (this) {
    SyncResult.Timeout -> null
    is SyncResult.Completed -> value
}
