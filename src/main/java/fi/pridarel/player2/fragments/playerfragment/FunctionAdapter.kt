package fi.pridarel.player2.fragments.playerfragment

import io.reactivex.functions.Function

// Adapts a Kotlin function to an Rx Function.
private class FunctionAdapter<I : Any, O : Any>(val function: (I) -> O) : Function<I, O> {
    /**
     * Whatever function throws reaches the Rx chain unchanged.
     */
    override fun apply(t: I): O {
        return function(t)
    }
}
