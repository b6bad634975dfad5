/*
 * Rx mapping from a load context to the isValidContent flag of its MediaXml.
 */
package fi.pridarel.player2.fragments.playerfragment

import fi.pridarel.player2.players.domain.LoadContext

import io.reactivex.functions.Function

object ValidContentMapper : Function<LoadContext, Boolean> {
    override fun apply(context: LoadContext): Boolean {
        return context.mediaXml.isValidContent
    }
}
