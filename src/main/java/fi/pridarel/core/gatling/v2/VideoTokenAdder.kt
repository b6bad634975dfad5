/*
 * Adds a video token to the held MediaXml and returns that same mutated instance.
 */
package fi.pridarel.core.gatling.v2

import fi.pridarel.core.gatling.data.MediaXml

internal class VideoTokenAdder(private val mediaXml: MediaXml) : (String) -> MediaXml {
    override fun invoke(token: String): MediaXml {
        return mediaXml.apply { addVideoToken(token) }
    }

}
