/*
 * Adapts a PositionSyncReducerContext into a plain reducer function: given the current state and a
 * command, it returns the next state and the effects to run, leaving all logic to the context's
 * reduce.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.position.PositionSyncCommand
import fi.selbenix.booklibraryui.position.PositionSyncReducerContext
import fi.selbenix.booklibraryui.position.PositionSyncState
import fi.selbenix.common.reducerstore.Effect

internal class PositionSyncReducer(private val receiver: PositionSyncReducerContext) : (PositionSyncState, PositionSyncCommand) -> Pair<PositionSyncState, List<Effect<PositionSyncCommand>>> {
    override fun invoke(p1: PositionSyncState, p2: PositionSyncCommand): Pair<PositionSyncState, List<Effect<PositionSyncCommand>>> {
        // p1 is the current state and p2 the incoming command.
        return receiver.reduce(p1, p2)
    }
}
