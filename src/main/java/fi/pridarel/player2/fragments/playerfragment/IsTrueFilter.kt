/*
 * Rx predicate that lets only true values through a filter.
 */
package fi.pridarel.player2.fragments.playerfragment

import io.reactivex.functions.Predicate

object IsTrueFilter : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return t
    }
}
