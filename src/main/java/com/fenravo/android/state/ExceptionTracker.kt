package com.fenravo.android.state

/**
 * Receives non-fatal exceptions and diagnostic keys for crash reports; [tracker] holds the one in
 * use.
 */
interface ExceptionTracker {

    fun logException(throwable: Throwable)

    /** Sets [key] to [value] in later reports; a null value sets nothing. */
    fun <T : Any> setKey(key: Keys, value: T?)

    /** The keys set on reports. */
    enum class Keys {
        SELECTED_FRONT_PAGE
    }

    companion object {
        /** A tracker that drops everything. */
        fun noop(): ExceptionTracker = object : ExceptionTracker {
            override fun logException(throwable: Throwable) {}

            override fun <T : Any> setKey(key: Keys, value: T?) {}
        }
    }
}
