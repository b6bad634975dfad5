package fi.hs.android.common.api.audio

import android.text.Spannable

/**
 * Podcast entries never carry a picture, because pictureUrl is always passed as null.
 */
class PodcastPlaylistItem(
    id: String,
    title: Spannable,
    playlistText: Spannable?,
    notificationText: String?,
    position: Int
) : PlaylistItem(id, title, playlistText, notificationText, null, position)
