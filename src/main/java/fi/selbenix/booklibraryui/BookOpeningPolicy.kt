/*
 * Allow or deny outcome of a book opening, where a denial can carry a reason.
 */
package fi.selbenix.booklibraryui

enum class BookOpeningPolicy {
    /**
     * Allow opening the book.
     */
    ALLOW,

    /**
     * Prevent opening the book.
     */
    DENY;

    enum class DenialReason {
        NO_ACCESS,
        NO_ENTITLEMENTS,
        NO_TOKEN,
        NETWORK_ERROR,
        DENIED_BY_HOST,
    }

    var denialReason: DenialReason? = null
        private set

    companion object {
        /**
         * Sets the reason on the single DENY constant and returns it, so every holder of DENY sees
         * the latest reason.
         */
        fun deny(reason: DenialReason) = DENY.apply { denialReason = reason }
    }
}
