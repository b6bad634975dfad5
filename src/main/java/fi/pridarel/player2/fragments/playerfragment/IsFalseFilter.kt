/*
 * Rx predicate that lets only false values through a filter.
 */
package fi.pridarel.player2.fragments.playerfragment

import io.reactivex.functions.Predicate

object IsFalseFilter : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return !t
    }
}
