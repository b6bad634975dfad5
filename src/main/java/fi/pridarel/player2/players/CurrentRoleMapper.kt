/*
 * Maps a LoadContext to its account value, returned untyped as Any.
 */
package fi.pridarel.player2.players

import fi.pridarel.player2.players.domain.LoadContext
import io.reactivex.functions.Function

object CurrentRoleMapper : Function<LoadContext, Any> {
    override fun apply(context: LoadContext) = context.account
}
