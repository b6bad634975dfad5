package com.fenravo.android

import java.io.Closeable
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

object FenravoUtils {

    @JvmStatic
    fun close(vararg closeables: Closeable?) = close(closeables.asIterable())

    fun close(closeables: Iterable<Closeable?>) {
        for (closeable in closeables) {
            if (closeable != null) {
                // A throwing close is logged and the remaining closeables are still closed; null
                // entries only log a warning.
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
