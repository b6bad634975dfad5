package fi.pridarel.player2.players.content

import com.google.android.exoplayer2.Timeline

import fi.pridarel.core.gatling.data.MediaConfiguration

/**
 * Returns the window tag as ChapterDurationInfo, or an empty one when the tag is something else
 */
fun Timeline.Window.getTagAsChapterDurationInfo(): ChapterDurationInfo =
    tag as? ChapterDurationInfo ?: ChapterDurationInfo(0L, 0L, 0L)

/**
 * True only when media_type is exactly "podcast" and the host string appears anywhere in the
 * playlist URL.
 */
fun isSuplaPlusPodcast(mediaConfiguration: MediaConfiguration): Boolean =
    mediaConfiguration.passthroughVariables["media_type"] == "podcast" &&
        mediaConfiguration.playlistUrl.contains("selbenix.fi")
