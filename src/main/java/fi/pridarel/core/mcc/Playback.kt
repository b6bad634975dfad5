package fi.pridarel.core.mcc

import androidx.annotation.Keep
import java.io.Serializable

/**
 * How a clip plays: its kind, length in seconds, end-credit points, midroll breaks
 * ("HH:mm:ss:SS;…"), streams, geo-block and DRM settings.
 */
@Keep
data class Playback(
    val mediaType: MediaType,
    val runtime: Long,
    val endCredits: Long,
    val endCreditsActual: Long,
    val breaks: String,
    val media: MccMedia,
    val geoblock: GeoBlock,
    val drm: Drm
) : Serializable
