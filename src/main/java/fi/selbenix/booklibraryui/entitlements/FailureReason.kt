/*
 * Lists the reasons opening a book can fail. All are singletons except MissingMetadata, which
 * carries a message, and fromRequestReason maps token provider reasons onto them.
 */
package fi.selbenix.booklibraryui.entitlements

import fi.selbenix.common.shared.TokenProvider

sealed class FailureReason {
    object Network : FailureReason()
    object NoAccess : FailureReason()
    object NoEntitlements : FailureReason()
    object BookDownloadFailed : FailureReason()
    object Other : FailureReason()
    object NotFound : FailureReason()
    data class MissingMetadata(val message: String) : FailureReason()

    companion object {
        /**
         * NoToken and NoAccess both become NoAccess, so callers cannot tell a missing token from
         * refused access.
         */
        fun fromRequestReason(requestReason: TokenProvider.RequestReason): FailureReason {
            return when (requestReason) {
                is TokenProvider.RequestReason.NoToken -> NoAccess
                is TokenProvider.RequestReason.NoAccess -> NoAccess
                is TokenProvider.RequestReason.NoEntitlements -> NoEntitlements
            }
        }
    }
}
