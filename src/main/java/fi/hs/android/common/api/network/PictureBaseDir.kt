/*
 * Picks the file for a picture id inside a base directory.
 */
package fi.hs.android.common.api.network

import com.fenravo.android.extensions.plus
import java.io.File

data class PictureBaseDir(val baseDir: File) {
    /**
     * Square pictures get the sqr_ prefix, so id abc maps to sqr_abc.
     */
    fun pictureFile(pictureId: String, square: Boolean) = baseDir.plus(if (!square) pictureId else null ?: "sqr_$pictureId")
}
