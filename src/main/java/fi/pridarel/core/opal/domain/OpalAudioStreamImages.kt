/*
 * Holds main and square image maps keyed by size strings. Each accessor re-keys its map with
 * Size.parseSize and returns null when that map is absent.
 */
package fi.pridarel.core.opal.domain

import androidx.annotation.Keep
import fi.pridarel.core.player.Size
import java.io.Serializable

@Keep
data class OpalAudioStreamImages(val main: Map<String, String>?, val square: Map<String, String>?) : Serializable {
    fun mainImages() : Map<Size, String>? {
        return main?.mapKeys { entry -> Size.parseSize(entry.key) }
    }

    fun squareImages() : Map<Size, String>? {
        return square?.mapKeys { entry -> Size.parseSize(entry.key) }
    }
}
