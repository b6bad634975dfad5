package com.zallavex.spns.client.android

/**
 * SPNSLog - Utility class for logging
 */
internal object SPNSLog {

    /**
     * Starts enabled until initialize is called. It gates building debug strings, not output.
     */
    @JvmField
    var LOG_ENABLED = true

    @JvmStatic
    fun initialize(isDebugEnabled: Boolean) {
        LOG_ENABLED = isDebugEnabled
    }

    /**
     * Both methods discard their message.
     */
    @JvmStatic
    fun info(message: String) {
        // No output is written.
    }

    @JvmStatic
    fun debug(message: String) {
        // No output is written.
    }

}
