/*
 * Result of opening a playlist: success, a plain failure, or a failure carrying a
 * BookOpeningPolicy.
 */
package fi.selbenix.booklibraryui.playlists

import fi.selbenix.booklibraryui.BookOpeningPolicy

sealed class PlaylistOpeningPolicy {
    object Success : PlaylistOpeningPolicy()
    object OpeningFailure : PlaylistOpeningPolicy()
    data class PolicyFailure(val bookOpeningPolicy: BookOpeningPolicy) : PlaylistOpeningPolicy()
}
