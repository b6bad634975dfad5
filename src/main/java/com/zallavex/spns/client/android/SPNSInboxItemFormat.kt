package com.zallavex.spns.client.android

/**
 * Enum for the available format for the SPNS Inbox item
 */
enum class SPNSInboxItemFormat(private val value: String) {
    /**
     * Full screen mode
     */
    FULLSCREEN("fullscreen"),

    /**
     * Banner mode
     */
    BANNER("banner");

    companion object {
        /**
         * Matching is exact and case-sensitive. Any unrecognized value, such as "Banner", falls
         * back to FULLSCREEN instead of failing.
         */
        fun parse(value: String): SPNSInboxItemFormat {
            for (format in values()) {
                if (format.value == value) {
                    return format
                }
            }
            return FULLSCREEN
        }
    }
}
