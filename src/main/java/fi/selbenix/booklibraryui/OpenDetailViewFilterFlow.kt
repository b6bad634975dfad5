/*
 * Wraps an upstream content-state flow so collectors only receive READY states.
 */
package fi.selbenix.booklibraryui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class OpenDetailViewFilterFlow(
    private val upstream: Flow<ContentState.State>,
) : Flow<ContentState.State> {
    override suspend fun collect(collector: FlowCollector<ContentState.State>) {
        // Each collect call collects the upstream again, through a new filtering collector.
        upstream.collect(OpenDetailViewFilterCollector(collector))
    }
}
