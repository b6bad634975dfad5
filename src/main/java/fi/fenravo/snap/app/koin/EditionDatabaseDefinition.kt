/*
 * Assembles the EditionDatabase for Koin in the same way as the main database. Its network loader
 * runs over the EditionNetworkClient instead, and it is given no issue creator provider.
 */
package fi.fenravo.snap.app.koin

import com.squareup.moshi.Moshi

import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.database.AbstractDatabase
import fi.hs.android.database.EditionDatabase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EditionDatabaseDefinition : (Scope, ParametersHolder) -> EditionDatabase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EditionDatabase = with(scope) {
        EditionDatabase(
            // Editions load through their own network client with a separate cache
            createNetworkLoader(get<EditionNetworkClient>(), get<NetworkMonitor>(), get<Moshi>()),
            get<AbstractDatabase.UrlLoader>(),
            get<AbstractDatabase.CacheControlLoader>()
        )
    }
}
