/*
 * Turns a playlist token reply into a PermissionCheck: valid content yields a granted
 * NonDRMPermissionCheck whose media XML later replaces the LoadContext's, otherwise a denied
 * check.
 */
package fi.pridarel.player2.players

import fi.pridarel.core.gatling.data.MediaXml
import fi.pridarel.player2.players.domain.NonDRMPermissionCheck
import fi.pridarel.player2.players.domain.PermissionCheck
import io.reactivex.functions.Function

class NonDrmAccessMapper(private val checkAccess: CheckAccessMapper) : Function<MediaXml, PermissionCheck> {
    override fun apply(xml: MediaXml): PermissionCheck {
        return if (xml.isValidContent()) {
            NonDRMPermissionCheck(validPermission = true, tokenUrlMediaXml = xml)
        } else {
            StaticPermissionCheck(valid = false)
        }
    }
}
