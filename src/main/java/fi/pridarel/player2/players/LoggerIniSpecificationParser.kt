/*
 * Parses a response string into a JSONSpecification against LoggerIniSchema, exposed as a plain
 * Kotlin function object.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.analytics.implementation.json.JSONSpecification
import fi.pridarel.player2.analytics.implementation.json.SchemaType

object LoggerIniSpecificationParser : Function1<String, JSONSpecification> {
    override fun invoke(xmlResponse: String): JSONSpecification {
        return JSONSpecification.parse(xmlResponse, SchemaType.LoggerIniSchema)
    }
}
