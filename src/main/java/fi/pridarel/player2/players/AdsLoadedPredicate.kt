/*
 * Filter predicate that returns the Boolean unchanged, so only true passes.
 */
package fi.pridarel.player2.players

import io.reactivex.functions.Predicate

object AdsLoadedPredicate : Predicate<Boolean> {
    override fun test(loaded: Boolean) = loaded
}
