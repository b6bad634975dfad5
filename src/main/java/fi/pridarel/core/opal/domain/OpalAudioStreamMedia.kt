/*
 * A serializable wrapper that carries an audio stream's image sets.
 */
package fi.pridarel.core.opal.domain

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OpalAudioStreamMedia(val images: OpalAudioStreamImages) : Serializable
