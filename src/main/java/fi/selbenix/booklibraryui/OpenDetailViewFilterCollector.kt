/*
 * Passes only READY content states to the downstream collector and drops every other state.
 */
package fi.selbenix.booklibraryui

import kotlinx.coroutines.flow.FlowCollector

internal class OpenDetailViewFilterCollector(
    private val downstream: FlowCollector<ContentState.State>,
) : FlowCollector<ContentState.State> {
    override suspend fun emit(state: ContentState.State) {
        if (state == ContentState.State.READY) {
            // This suspends until the downstream collector has handled the state.
            downstream.emit(state)
        }
    }
}
