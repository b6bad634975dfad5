/*
 * Article entry for the audio playlist: category becomes the base title and text becomes
 * playlistText, and only this subtype adds a date.
 */
package fi.hs.android.common.api.audio

import android.text.Spannable

class ArticlePlaylistItem(
    id: String,
    category: Spannable,
    text: Spannable?,
    notificationText: String?,
    val date: Long,
    imageUrl: String?,
    listPosition: Int
) : PlaylistItem(id, category, text, notificationText, imageUrl, listPosition)
