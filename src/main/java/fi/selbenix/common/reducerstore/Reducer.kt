package fi.selbenix.common.reducerstore

/**
 * Computes the next state for a command, and the effects to run after it.
 */
fun interface Reducer<S, C> {
    fun reduce(state: S, command: C): Pair<S, List<Effect<C>>>
}
