/*
 * Podcast playlist entry: maps category to title and title to playlistText, and always passes a
 * null pictureUrl.
 */
package fi.hs.android.common.api.audio

import android.text.Spannable

class PodcastPlaylistItem(
    id: String,
    category: Spannable,
    title: Spannable?,
    notificationText: String?,
    listPosition: Int
) : PlaylistItem(id, category, title, notificationText, null, listPosition)
