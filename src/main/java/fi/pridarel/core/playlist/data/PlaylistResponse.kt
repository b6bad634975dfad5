/*
 * Pairs a list of playlist entries with the integer next_token.
 */
package fi.pridarel.core.playlist.data

import androidx.annotation.Keep

@Keep
data class PlaylistResponse(val items: List<PlaylistEntry>, val next_token: Int)
