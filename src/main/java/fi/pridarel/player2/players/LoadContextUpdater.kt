/*
 * Applies combined access results to the constructor's LoadContext, mutating and returning that
 * same instance, or throws a player error when access is refused.
 */
package fi.pridarel.player2.players

import fi.hs.android.tag.BR
import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.player2.players.businesslogic.PridarelPlayerErrorEvent
import fi.pridarel.player2.players.domain.AccessChecks
import fi.pridarel.player2.players.domain.DRMPermissionCheck
import fi.pridarel.player2.players.domain.LoadContext
import fi.pridarel.player2.players.domain.NonDRMPermissionCheck
import io.reactivex.functions.Function

class LoadContextUpdater(
        private val player: AbstractPridarelPlayer,
        private val loadContext: LoadContext)
    : Function<AccessChecks, LoadContext> {
    override fun apply(checks: AccessChecks): LoadContext {
        val geoBlockresult = checks.geoBlockResult
        val permissionCheck = checks.permissionCheck
        BR.TAG(player)
        // Geo-blocking is tested first, so content both blocked and forbidden reports Geoblocked
        // with the result's message.
        if (geoBlockresult.blocked) {
            throw PridarelPlayerErrorEvent(PlayerErrorEvent.Type.Geoblocked, geoBlockresult.message)
        }
        if (permissionCheck.validPermission == false) {
            throw PridarelPlayerErrorEvent(PlayerErrorEvent.Type.Forbidden)
        }
        // Only granted checks reach here: NonDRM swaps in the token-bearing media XML, DRM stores
        // the token, other PermissionCheck types leave the context unchanged.
        if (permissionCheck is NonDRMPermissionCheck) {
            loadContext.mediaXml = permissionCheck.tokenUrlMediaXml
        }
        if (permissionCheck is DRMPermissionCheck) {
            loadContext.drmToken = permissionCheck.drmToken
        }
        return loadContext
    }
}
