/*
 * Maps an AdPlayer to its currentAd value, returned typed as Any.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.ad.AdPlayer
import io.reactivex.functions.Function

object CurrentAdMapper : Function<AdPlayer, Any> {
    override fun apply(player: AdPlayer) = player.currentAd
}
