/*
 * Builds the log line for the current playlist item only when asked; a null item prints as "null".
 */
package fi.hs.android.audioservice

import fi.hs.android.common.api.audio.PlaylistItem

internal class CurrentPlaylistArticleLogMessage(
    private val item: PlaylistItem?
) : () -> String {
    override fun invoke(): String = "current playlist article = $item"
}
