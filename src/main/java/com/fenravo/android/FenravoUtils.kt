/*
 * Provides small shared helpers: closing several Closeables without stopping at a failure, posting
 * work to the main thread, simple predicate and null-check helpers, and parsing hex color strings.
 * All runInUi variants send their work through one lazily created Handler on the main looper.
 */
package com.fenravo.android

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.fenravo.android.extensions.postDelayed
import com.fenravo.android.time.Duration
import java.io.Closeable
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

object FenravoUtils {

    @JvmStatic
    fun close(vararg closeables: Closeable?) = close(closeables.asIterable())

    /**
     * Each item is closed on its own. A thrown exception is logged and the loop moves on, so one
     * failure does not leave the remaining items open.
     */
    fun close(closeables: Iterable<Closeable?>) {
        for (closeable in closeables) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: Exception) {
                    logger.error(e) { "${closeable::class.java.simpleName}#close() threw exception." }
                }
            } else {
                logger.warn { "trying to close a null object" }
            }
        }
    }

}

/**
 * This Handler is created on first use and bound to the main looper, so posted work runs on the UI
 * thread whichever thread posts it.
 */
internal val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

internal val pass = Unit

fun runInUi(delay: Duration, r: Runnable) = runInUi(delay.toMilliseconds, r)

fun runInUi(delay: Duration, f: () -> Unit) = runInUi(delay.toMilliseconds, f)

fun runInUi(delayMs: Long, r: Runnable) {
    // A delay of zero or less still queues the Runnable rather than running it inline.
    if (delayMs > 0) {
        handler.postDelayed(delayMs, r)
    } else {
        handler.post(r)
    }
}

fun runInUi(f: () -> Unit) = runInUi(0L, f)

fun runInUi(delayMs: Long, f: () -> Unit) {
    if (delayMs > 0) {
        handler.postDelayed(delayMs, f)
    } else {
        // The lambda is wrapped in a new Runnable that the caller never sees, so cancelRunInUi
        // cannot remove it.
        handler.post { f() }
    }
}

fun cancelRunInUi(r: Runnable) {
    // This removes only pending posts of this exact Runnable instance from the shared handler.
    handler.removeCallbacks(r)
}

fun <T> isNotEmpty(): (Collection<T>) -> Boolean = Collection<T>::isNotEmpty
fun <T> identity(): (T) -> T = { it }
fun <T> T.isNull(): Boolean = this == null
fun <T> T.isNotNull(): Boolean = !isNull()

/**
 * Returns the value if it's not null, otherwise throws a RuntimeException
 */
fun <T : Any> T?.isNonNull(reason: String = "Value expected to be non-null is NULL"): T = this ?: throw RuntimeException(reason)

/**
 * Parses colors using html color hex specification. Supports 3 digit abbreviation version too.
 */
fun String.parseHtmlColor(): Int? {
    // A 3 or 4 digit form has each digit doubled, so "#abc" becomes "#aabbcc" and "#f0a8" becomes
    // "#ff00aa88". Android reads the 8-digit form with alpha first.
    val color = if (matches("#[0-9a-fA-F]{3,4}".toRegex())) {
        "#${drop(1).flatMap { listOf(it, it) }.joinToString("")}"
    } else {
        this
    }

    return try {
        // Any other string is passed to Color.parseColor unchanged.
        Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        logger.warn(e) { "could not parse color $color" }
        // An unparseable color is logged and gives null instead of an exception.
        null
    }
}
