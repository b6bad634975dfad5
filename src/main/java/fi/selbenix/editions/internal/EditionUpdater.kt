/*
 * Refreshes editions from disk, then updates the database-backed list, and calls the callback only
 * after both have finished.
 */
package fi.selbenix.editions.internal

import fi.selbenix.common.Scopes
import fi.selbenix.editions.internal.io.OnDiskEditionsProvider
import fi.selbenix.editions.internal.provider.EditionsDatabaseListProvider
import kotlinx.coroutines.launch

internal class EditionUpdater(
    private val editionsDatabaseListProvider: EditionsDatabaseListProvider,
    private val onDiskEditionsProvider: OnDiskEditionsProvider,
) {

    fun updateEditions(callback: () -> Unit) {
        Scopes.main.launch {
            onDiskEditionsProvider.refresh()
            // The disk refresh has completed before update() starts, and join() waits for the
            // update job so the callback never fires early.
            val job = editionsDatabaseListProvider.update()
            job.join()
            callback()
        }
    }
}
