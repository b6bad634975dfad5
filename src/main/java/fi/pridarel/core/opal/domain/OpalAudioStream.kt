/*
 * A serializable audio stream record with an id, a type and attributes; toPlayable wraps the whole
 * record in an OpalAudioStreamPlayable.
 */
package fi.pridarel.core.opal.domain

import androidx.annotation.Keep
import fi.pridarel.core.cos.playable.OpalAudioStreamPlayable
import java.io.Serializable

@Keep
data class OpalAudioStream(
    val id: Int,
    val type: String,
    val attributes: OpalAudioStreamAttributes) : Serializable {
    fun toPlayable() : OpalAudioStreamPlayable {
        return OpalAudioStreamPlayable(this)
    }
}
