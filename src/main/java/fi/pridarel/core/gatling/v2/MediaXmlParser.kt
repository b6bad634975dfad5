/*
 * Exposes MediaXml.parse as a plain function from an XML string.
 */
package fi.pridarel.core.gatling.v2

import fi.pridarel.core.gatling.data.MediaXml

internal object MediaXmlParser : (String) -> MediaXml {
    override fun invoke(xml: String) = MediaXml.parse(xml)
}
