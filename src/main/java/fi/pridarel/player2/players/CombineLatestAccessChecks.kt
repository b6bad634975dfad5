/*
 * Function3 combiner that packs the latest geo-block result, permission check and Boolean flag
 * into one AccessChecks, unchanged and in order.
 */
package fi.pridarel.player2.players

import fi.pridarel.core.gatling.data.GeoBlock
import fi.pridarel.player2.players.domain.AccessChecks
import fi.pridarel.player2.players.domain.PermissionCheck
import io.reactivex.functions.Function3

class CombineLatestAccessChecks
    : Function3<GeoBlock, PermissionCheck, Boolean, AccessChecks> {
    override fun apply(geoBlock1: GeoBlock, token1: PermissionCheck, adv: Boolean): AccessChecks {
        return AccessChecks(geoBlock1, token1, adv)
    }
}
