package fi.hs.android.common.api.audio

import android.text.Spannable

/**
 * Adds a date to the base item and passes every other argument to PlaylistItem unchanged.
 */
class ArticlePlaylistItem(
    id: String,
    title: Spannable,
    playlistText: Spannable?,
    notificationText: String?,
    val date: Long,
    pictureUrl: String?,
    position: Int
) : PlaylistItem(id, title, playlistText, notificationText, pictureUrl, position)
