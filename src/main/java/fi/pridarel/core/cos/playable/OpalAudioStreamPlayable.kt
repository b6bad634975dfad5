/*
 * Wraps an OpalAudioStream so it can be handled as a BasePlayable.
 */
package fi.pridarel.core.cos.playable

import fi.pridarel.core.opal.domain.OpalAudioStream

import java.io.Serializable

class OpalAudioStreamPlayable(private val opalAudioStream: OpalAudioStream) : Serializable, BasePlayable
