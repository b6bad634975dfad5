/*
 * Asks CreditsUtils whether the paired progress falls within the end credits of the LoadContext's
 * media, returning the answer as Any.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.players.businesslogic.CreditsUtils
import fi.pridarel.player2.players.domain.LoadContext
import io.reactivex.functions.Function

object IsContentAtEndCreditsMapper : Function<Pair<LoadContext, Progress>, Any> {
    override fun apply(contentPair: Pair<LoadContext, Progress>) = CreditsUtils.isEndCredits(contentPair.first.mediaXml, contentPair.second)
}
