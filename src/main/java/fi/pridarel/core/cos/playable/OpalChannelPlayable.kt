/*
 * Wraps an OpalChannel so it can be handled as a serializable BasePlayable.
 */
package fi.pridarel.core.cos.playable

import fi.pridarel.core.opal.domain.OpalChannel

import java.io.Serializable

class OpalChannelPlayable(private val channel: OpalChannel) : Serializable, BasePlayable
