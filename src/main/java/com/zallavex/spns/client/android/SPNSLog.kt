/*
 * Gates Android log output on one global flag that initialize overwrites; it starts true, so calls
 * made before initialize do log. The info and debug methods discard their message whatever the
 * flag says, while the short-named methods write under the given tag or the shared LOG_TAG.
 */
package com.zallavex.spns.client.android

import android.util.Log

/**
 * SPNSLog - Utility class for logging
 */
internal object SPNSLog {

    @JvmField
    var LOG_ENABLED = true

    @JvmStatic
    fun initialize(isDebugEnabled: Boolean) {
        LOG_ENABLED = isDebugEnabled
    }

    @JvmStatic
    fun info(message: String) {
        // No output is written.
    }

    @JvmStatic
    fun debug(message: String) {
        // No output is written.
    }

    /**
     * The methods below write to the Android log while logging is enabled.
     */
    @JvmStatic
    fun e(message: String) = e(SPNSConstants.LOG_TAG, message)

    @JvmStatic
    fun e(tag: String, message: String) {
        if (LOG_ENABLED) Log.e(tag, message)
    }

    @JvmStatic
    fun e(message: String, cause: Throwable) {
        if (LOG_ENABLED) Log.e(SPNSConstants.LOG_TAG, message, cause)
    }

    /**
     * Falls back to toString when the throwable has no message, so a null message still produces a
     * log line.
     */
    @JvmStatic
    fun e(cause: Throwable) = e(cause.message ?: cause.toString(), cause)

    @JvmStatic
    fun error(message: String) = e(message)

    @JvmStatic
    fun w(message: String) {
        if (LOG_ENABLED) Log.w(SPNSConstants.LOG_TAG, message)
    }

    @JvmStatic
    fun i(message: String) {
        if (LOG_ENABLED) Log.i(SPNSConstants.LOG_TAG, message)
    }

    @JvmStatic
    fun d(message: String) = d(SPNSConstants.LOG_TAG, message)

    @JvmStatic
    fun d(tag: String, message: String) {
        if (LOG_ENABLED) Log.d(tag, message)
    }

    @JvmStatic
    fun v(message: String) {
        if (LOG_ENABLED) Log.v(SPNSConstants.LOG_TAG, message)
    }
}
