/*
 * Keeps a snapshot map from on-disk edition ids to their database entries, rebuilt whole from each
 * emission of the on-disk flow. Each database-list update then compares that snapshot with a fresh
 * database lookup. Ids that now lack an entry are deleted, and editions whose package or metadata
 * version changed are deleted and downloaded again. Both flows are collected in the main scope, so
 * a check uses whatever the latest on-disk emission stored.
 */
package fi.selbenix.editions.internal

import fi.selbenix.common.Log
import fi.selbenix.common.Scopes
import fi.selbenix.editions.Edition
import fi.selbenix.editions.internal.io.OnDiskEditionsProvider
import fi.selbenix.editions.internal.provider.EditionsDatabaseListProvider
import java.util.UUID
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class OnDiskEditionsUpdater(
    private val editionsDatabaseListProvider: EditionsDatabaseListProvider,
    private val onDiskEditionsProvider: OnDiskEditionsProvider,
    private val downloadedEditionsManager: DownloadedEditionsManagerImpl,
    private val editionPresenter: EditionPresenterImpl
) {

    /**
     * Values are the database lookups made when the on-disk list arrived, not fresh reads; a null
     * value means the database had no entry for that id then.
     */
    var onDiskEditions = mapOf<UUID, Edition?>()

    init {
        editionsDatabaseListProvider.updateFlow.onEach {
            checkUpdates()
        }.launchIn(Scopes.main)

        onDiskEditionsProvider.onDiskEditionFlow.onEach {
            getOnDiskEditions(it)
        }.launchIn(Scopes.main)
    }

    // Removes editions no longer in the database and re-downloads editions whose
    // package or metadata version differs from the database.
    private suspend fun checkUpdates() {
        // Every id is looked up again here, including those whose snapshot value is null.
        val databaseEditions = onDiskEditions.keys.associate {
            it to editionsDatabaseListProvider.edition(it)
        }

        // Null means no database entry in the fresh lookup, so these are deleted and not downloaded
        // again.
        val uninstalledEditionUuids = databaseEditions.filterValues { it == null }.keys

        val upgradedEditions: List<Edition> = onDiskEditions.filterValues { it != null }.filter {
            val edition = checkNotNull(it.value)
            val databaseEdition = databaseEditions[it.key]
            // Example: stored packageVersion 3, database 4, so it is re-downloaded. A missing
            // fresh entry does not count, as that edition is uninstalled instead.
            databaseEdition != null && edition.packageVersion != databaseEdition.packageVersion
        }.values.filterNotNull()

        val metadataUpgradedEditions: List<Edition> = onDiskEditions.filterValues { it != null }.filter {
            val edition = checkNotNull(it.value)
            val databaseEdition = databaseEditions[it.key]
            databaseEdition != null && edition.metadataVersion != databaseEdition.metadataVersion
        }.values.filterNotNull()

        uninstalledEditionUuids.forEach {
            downloadedEditionsManager.deleteEdition(it)
        }

        upgradedEditions.forEach {
            downloadedEditionsManager.deleteEdition(it.id)
            // A failed download is only logged, so the loop goes on after this edition's delete
            // has already run.
            try {
                editionPresenter.downloadEdition(it)
            } catch (t: Throwable) {
                Log.warn(t)
            }
        }

        // An edition whose package and metadata versions both changed is in both lists, so it is
        // deleted and downloaded a second time here.
        metadataUpgradedEditions.forEach {
            downloadedEditionsManager.deleteEdition(it.id)
            try {
                editionPresenter.downloadEdition(it)
            } catch (t: Throwable) {
                Log.warn(t)
            }
        }

    }

    private suspend fun getOnDiskEditions(onDiskData: List<OnDiskEditionsProvider.OnDiskData>) {
        // Replaces the map rather than merging, so ids missing from the latest on-disk list drop
        // out of later checks.
        onDiskEditions = onDiskData.associate { data ->
            data.editionId to editionsDatabaseListProvider.edition(data.editionId)
        }
    }

}
