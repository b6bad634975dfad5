/*
 * Turns a DRM token reply into a PermissionCheck: a valid token yields a granted
 * DRMPermissionCheck carrying it, an invalid one a denied check with no token.
 */
package fi.pridarel.player2.players

import fi.pridarel.core.gatling.data.DrmToken
import fi.pridarel.player2.players.domain.DRMPermissionCheck
import fi.pridarel.player2.players.domain.PermissionCheck
import io.reactivex.functions.Function

class DrmAccessMapper(private val checkAccess: CheckAccessMapper) : Function<DrmToken, PermissionCheck> {
    override fun apply(token: DrmToken): PermissionCheck {
        return if (token.isValid()) {
            DRMPermissionCheck(validPermission = true, drmToken = token)
        } else {
            StaticPermissionCheck(valid = false)
        }
    }
}
