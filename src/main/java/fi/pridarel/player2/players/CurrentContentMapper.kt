/*
 * Pulls the MediaXml out of a LoadContext, for streams that only need the current content item.
 */
package fi.pridarel.player2.players

import fi.pridarel.core.gatling.data.MediaXml
import fi.pridarel.player2.players.domain.LoadContext
import io.reactivex.functions.Function

object CurrentContentMapper : Function<LoadContext, MediaXml> {
    override fun apply(context: LoadContext) = context.mediaXml
}
