/*
 * Parcelable value holding a title, an author and a music flag.
 */
package fi.selbenix.audiobooks

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudiobookInfo(val title: String, val author: String, val isMusic: Boolean) : Parcelable
