/*
 * Gathers five latest values into one MidrollCheckContext for MidrollCheckConsumer.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.content.ContentPlayer
import fi.pridarel.player2.players.domain.PlayerState

import io.reactivex.functions.Function5

internal class MidrollCheckCombiner : Function5<Any, Any, Any, Any, Any, Any> {
    override fun apply(o1: Any, o2: Any, o3: Any, o4: Any, o5: Any): Any {

        // The inputs arrive as progress, timings, state, content player, ad player, but the
        // context takes the ad player before the content player, so o5 and o4 are swapped.
        return AbstractPridarelPlayer.MidrollCheckContext(o1 as Progress, o2 as List<Int>, o3 as PlayerState, o5 as AdPlayer, o4 as ContentPlayer)
    }
}
