/*
 * Defines the two item kinds of the podcast list, a header and an episode, each tagged with a Type
 * so a consumer can branch on it without type checks.
 */
package fi.selbenix.booklibraryui.viewmodel

import fi.selbenix.common.Guid
import java.net.URL

sealed class PodcastViewModelItem {
    abstract val type: Type

    enum class Type {
        HEADER,
        EPISODE,
    }

    enum class PlayerState {
        PLAYING,
        PAUSED,
        NONE,
    }

    data class Header(
        val title: String,
        val description: String?,
        val htmlDescription: String?,
        val coverUrl: URL?,
        override val type: Type = Type.HEADER,
    ) : PodcastViewModelItem() {
        /**
         * True when either the plain or the HTML description has non-whitespace text.
         */
        val hasDescription: Boolean
            get() = !description.isNullOrBlank() || !htmlDescription.isNullOrBlank()
    }

    /**
     * Index counts episodes only, not the header.
     */
    data class Episode(
        val title: String,
        val description: String?,
        val coverUrl: URL?,
        val guid: Guid,
        val playerState: PlayerState,
        val index: Int,
        val isCompleted: Boolean,
        override val type: Type = Type.EPISODE,
    ) : PodcastViewModelItem()
}
