/*
 * Lets a value be logged at trace, debug or info level and returned unchanged, so logging fits
 * inside an expression chain; each level helper passes the shared log function a lambda that picks
 * the KLogger method.
 */
package com.fenravo.android.extensions

import com.fenravo.android.time.Timestamp
import mu.KLogger

inline fun <T> T.log(
    logger: KLogger,
    t: Throwable?,
    log: (KLogger, Throwable?, () -> Any?) -> Unit,
    crossinline msg: (T) -> Any?
): T {
    // msg is wrapped in a lambda and handed to the logger instead of being evaluated here.
    log(logger, t) { msg(this) }

    return this
}

inline fun <T> T.logv(
    logger: KLogger,
    t: Throwable? = null,
    crossinline msg: (T) -> Any?
): T {
    return log(logger, t, { kLogger, throwable, function -> kLogger.trace(throwable, function) }, msg)
}

inline fun <T> T.logd(
    logger: KLogger,
    t: Throwable? = null,
    crossinline msg: (T) -> Any?
): T {
    return log(logger, t, { kLogger, throwable, function -> kLogger.debug(throwable, function) }, msg)
}

inline fun <T> T.logi(
    logger: KLogger,
    t: Throwable? = null,
    crossinline msg: (T) -> Any?
): T {
    return log(logger, t, { kLogger, throwable, function -> kLogger.info(throwable, function) }, msg)
}

/**
 * Runs [body] and logs at info level how long it took under [tag]; returns what [body] returns.
 */
fun <T> KLogger.time(tag: String, body: () -> T): T {
    val start = Timestamp.RelativeTime.now()
    // Elapsed time is read when the message is built, after body has already returned.
    return body().logi(this, msg = TimedTaskMessage(tag, start))
}
