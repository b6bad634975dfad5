package fi.selbenix.common.shared

import java.util.UUID

/**
 * Protocol defining the methods for accessing and refreshing tokens.
 */
interface TokenProvider {

    /**
     * Describes what the token is needed for.
     */
    sealed class RequestReason {
        /**
         * The user has no access.
         */
        object NoAccess : RequestReason()

        /**
         * The user has a valid token, but the user has no access to this book.
         */
        class NoEntitlements(val contentId: UUID? = null) : RequestReason()

        /**
         * The user has an invalid token.
         */
        class NoToken(val contentId: UUID? = null) : RequestReason()
    }

    /**
     * True when a token is available without going through the token() callback.
     */
    val hasToken: Boolean

    /**
     * Provides a token for the current user to [completion], or null if no token is available.
     */
    fun token(
        reason: RequestReason,
        trigger: TokenRequestTrigger,
        completion: (token: String?) -> Unit
    )

    /**
     * Names the operation asking for a token, passed to token() together with the RequestReason.
     */
    @Suppress("UNUSED")
    enum class TokenRequestTrigger {
        BOOK_DOWNLOAD,
        USER_RATINGS_POST,
        USER_RATINGS_GET,
        READING_LIST_SYNC,
        READING_POSITION_OPERATION,
        READ_BOOKS_LIST_SYNC,
        EDITION_DOWNLOAD,
        RECOMMENDATIONS,
        PLAYLISTS,
        PROTECTED_AUDIO,
    }
}
