/*
 * Refreshes the per-organization catalog databases. update closes catalogDatabase on the
 * main-scope context, then runs one OrganizationDatabaseUpdater per organization URL, then reopens
 * catalogDatabase on the main-scope context, with the whole sequence passed fsWriteContext. The
 * close must come before the downloads and the open after them, so the updaters never write into
 * an open database.
 */
package fi.selbenix.editions.internal.provider

import fi.selbenix.common.Log
import fi.selbenix.common.coroutines.UrlAsyncFactory
import fi.selbenix.common.coroutines.withOuterScopeContext
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async

/**
 * Backed by one thread, so work dispatched here runs one task at a time.
 */
val fsWriteContext = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

internal class CatalogDatabaseUpdater(
    private val organizationURLs: Map<String, String>,

    private val requestFactory: UrlAsyncFactory,
    internal val catalogDatabase: CatalogDatabase,
) {

    suspend fun update(allowRetry: Boolean = true): Unit = withOuterScopeContext(fsWriteContext) {
        val mainContext = MainScope().coroutineContext

        withOuterScopeContext(mainContext) {
            catalogDatabase.close()
        }

        updateOrganizationDatabases(this)
        try {
            withOuterScopeContext(mainContext) {
                catalogDatabase.open()
            }
        } catch (error: IllegalStateException) {
            Log.error(error)

            if (allowRetry) {
                Log.debug { "Opening databases failed, updating and trying again" }

                update(allowRetry = false)
            } else {
                Log.error { "Opening databases failed, giving up" }
            }
        }
    }

    private suspend fun updateOrganizationDatabases(coroutineScope: CoroutineScope) {
        // mapNotNull skips organizations for which getOrganizationDB returns null, so they are not
        // updated.
        val organizationDatabaseUpdaters = organizationURLs
            .mapNotNull { (organization, url) ->
                catalogDatabase.getOrganizationDB(organization)?.let { database ->
                    OrganizationDatabaseUpdater(url, requestFactory, database)
                }
            }

        // Every updater is started with async before awaitAll, so the updates run concurrently;
        // awaitAll throws if any update fails.
        organizationDatabaseUpdaters
            .map { updater ->
                Log.info("updating ${updater.url}....")
                coroutineScope.async { updater.update() }
            }
            .awaitAll()
    }
}
