/*
 * Keeps a catalog database of editions for the given organizations and refreshes it through an
 * updater that downloads one issue list per organization. The database is opened at construction,
 * and an open failure is only logged. One Mutex is handed to the database and also taken here, so
 * updates and most reads never run at the same time. update() shares one running job among callers
 * and, once the database has been refreshed, emits Unit on updateFlow. Reads switch to the
 * filesystem context and take the lock, except editions(), which returns a Paginator straight from
 * the database.
 */
package fi.selbenix.editions.internal.provider

import fi.selbenix.common.CoroutineContexts
import fi.selbenix.common.Log
import fi.selbenix.common.coroutines.UrlAsyncFactory
import fi.selbenix.common.coroutines.launchWithOuterScope
import fi.selbenix.common.coroutines.withOuterScopeContext
import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.editions.Paginator
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

internal class EditionsDatabaseListProvider constructor(
    catalogsDatabasePath: String,
    editionsIssueListUrlTemplate: String,
    editionOrgs: List<String>,
    downloadQueue: IUrlDownloadQueue
) {
    /**
     * Passed to the database and also locked here around every update and most reads.
     */
    private val mutex: Mutex = Mutex()
    private val mutableUpdateFlow = MutableSharedFlow<Unit>()
    val updateFlow = mutableUpdateFlow.asSharedFlow()
    private val catalogDatabase: CatalogDatabase =
        CatalogDatabase(
            editionOrgs,
            catalogsDatabasePath,
            mutex,
        ).also {
            try {
                it.open()
            } catch (e: Throwable) {
                Log.warn(e)
            }
        }
    private val catalogDatabaseUpdater = CatalogDatabaseUpdater(
        editionOrgs.associateWith { editionsIssueListUrlTemplate.replace("{{org}}", it) },
        UrlAsyncFactory(downloadQueue),
        catalogDatabase,
    )
    private var catalogUpdateJob: Job? = null

    suspend fun update(): Job = withOuterScopeContext(fsWriteContext) {
        // A job already in progress is returned as is, so concurrent callers share one refresh
        // instead of starting another.
        catalogUpdateJob ?: launchWithOuterScope {
            try {
                mutex.withLock {
                    catalogDatabaseUpdater.update()
                    // Emitting in a child coroutine lets withLock return and release the lock
                    // without waiting for flow collectors to receive the signal.
                    async {
                        mutableUpdateFlow.emit(Unit)
                    }
                }
            } finally {
                // Clearing the field lets the next update() call launch a fresh job, whether this
                // one finished or threw.
                catalogUpdateJob = null
            }
        }.also {
            catalogUpdateJob = it
        }
    }

    suspend fun products() = withContext(CoroutineContexts.fs) {
        mutex.withLock {
            catalogDatabase.products()
        }
    }

    suspend fun edition(id: UUID) = withContext(CoroutineContexts.fs) {
        mutex.withLock {
            catalogDatabase.edition(id)
        }
    }

    /**
     * Neither takes the mutex nor changes context, so it can run while an update holds the lock.
     */
    fun editions(
        productTags: List<String>?,
        startDate: Date?,
        endDate: Date?,
        pageSize: Int?,
    ): Paginator = catalogDatabase.editions(
        productTags,
        startDate,
        endDate,
        pageSize,
    )

    suspend fun editionCounts(
        productTags: List<String>?,
    ) = withContext(CoroutineContexts.fs) {
        mutex.withLock {
            catalogDatabase.editionCounts(
                productTags,
            )
        }
    }
}
