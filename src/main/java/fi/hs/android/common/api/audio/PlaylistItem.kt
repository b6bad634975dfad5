/*
 * Sealed base for playlist entries, holding the fields shared by subtypes such as the article and
 * podcast items.
 */
package fi.hs.android.common.api.audio

import android.text.Spannable

sealed class PlaylistItem(
    val id: String,
    val title: Spannable,
    val playlistText: Spannable?,
    val notificationText: String?,
    val pictureUrl: String?,
    val position: Int
)
