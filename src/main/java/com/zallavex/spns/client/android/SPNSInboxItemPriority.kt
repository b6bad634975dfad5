package com.zallavex.spns.client.android

/**
 * Enum for the available priority for the SPNS Inbox item
 */
enum class SPNSInboxItemPriority(private val value: String) {
    /**
     * Low priority
     */
    LOW("low"),

    /**
     * Default priority
     */
    DEFAULT("default"),

    /**
     * High priority
     */
    HIGH("high");

    companion object {
        /**
         * Matching is exact and case-sensitive. Any unrecognized value, such as "HIGH", falls back
         * to DEFAULT instead of failing.
         */
        fun parse(value: String): SPNSInboxItemPriority {
            for (priority in SPNSInboxItemPriority.values()) {
                if (priority.value == value) {
                    return priority
                }
            }
            return DEFAULT
        }
    }
}
