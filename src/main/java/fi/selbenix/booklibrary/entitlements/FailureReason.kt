/*
 * Failure categories for library requests, with a conversion from a token provider's request
 * reason.
 */
package fi.selbenix.booklibrary.entitlements

import fi.selbenix.common.shared.TokenProvider

public enum class FailureReason {
    NO_ACCESS,
    NO_ENTITLEMENTS,
    MISSING_METADATA,
    NETWORK,
    BOOK_DOWNLOAD_FAILED,
    NOT_FOUND,
    OTHER;

    public companion object {
        /**
         * NoToken and NoAccess both give NO_ACCESS; lacking an else branch, a new RequestReason
         * subtype must be mapped here to compile.
         */
        public fun fromRequestReason(requestReason: TokenProvider.RequestReason): FailureReason = when (requestReason) {
            is TokenProvider.RequestReason.NoToken,
            is TokenProvider.RequestReason.NoAccess -> NO_ACCESS
            is TokenProvider.RequestReason.NoEntitlements -> NO_ENTITLEMENTS
        }
    }
}
