/*
 * Singleton function that parses a response string into a JSONSpecification against the TargetIni
 * schema, returning whatever nullable result parse gives.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.analytics.implementation.json.JSONSpecification
import fi.pridarel.player2.analytics.implementation.json.SchemaType

object TargetIniSpecificationParser : (String) -> JSONSpecification? {

    override fun invoke(xmlResponse: String): JSONSpecification? {
        return JSONSpecification.Companion.parse(xmlResponse, SchemaType.TargetIniSchema)
    }
}
