/*
 * Rx mapping that extracts the imagePath string from a MediaXml item and passes it on unchanged.
 */
package fi.pridarel.player2.fragments.playerfragment

import fi.pridarel.core.gatling.data.MediaXml

import io.reactivex.functions.Function

object ThumbnailPathMapper : Function<MediaXml, String> {
    override fun apply(xml: MediaXml): String {
        return xml.imagePath
    }
}
