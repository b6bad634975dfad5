/*
 * Describes one cover: an optional URL, its pixel size and the drawable to show without an image.
 * empty and emptyPlaylist are the defaults with no URL. The playlist default is 256 by 256 and
 * uses the playlist fallback drawable.
 */
package fi.selbenix.booklibraryui.imageloading

import androidx.annotation.DrawableRes
import java.net.URL

data class CoverInfo(
    val url: URL?,
    val width: Int,
    val height: Int,
    @DrawableRes val fallbackDrawable: Int,
) {
    companion object {
        val empty = CoverInfo(
            null,
            0,
            0,
            FALLBACK_DEFAULT,
        )
        val emptyPlaylist = CoverInfo(
            null,
            256,
            256,
            FALLBACK_PLAYLIST,
        )
    }
}
