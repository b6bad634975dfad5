package fi.selbenix.common.reducerstore

import fi.selbenix.rxjava.Scheduler

/**
 * Work that a [Reducer] asks for beside its new state. [run] is handed a callback through which
 * the work may send further commands back to the [ReducerStore].
 */
class Effect<C>(val run: (callback: (C) -> Unit) -> Unit) {
    /**
     * The same work, with the commands it sends delivered on [scheduler].
     */
    fun receiveOn(scheduler: Scheduler): Effect<C> = Effect { callback ->
        run { command -> scheduler.scheduleDirect { callback(command) } }
    }

    companion object {
        /**
         * An effect that only sends [command] back to the store.
         */
        fun <C> action(command: C): Effect<C> = Effect { callback -> callback(command) }
    }
}
