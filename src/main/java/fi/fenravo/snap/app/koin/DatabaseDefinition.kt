/*
 * Assembles the main Database for Koin from a network loader over the shared NetworkClient, plus
 * the URL and cache-control loaders taken from the scope.
 */
package fi.fenravo.snap.app.koin

import com.squareup.moshi.Moshi

import fi.hs.android.common.api.network.NetworkMonitor
import fi.hs.android.common.network.NetworkClient
import fi.hs.android.database.AbstractDatabase
import fi.hs.android.database.Database

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DatabaseDefinition : (Scope, ParametersHolder) -> Database {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Database = with(scope) {
        // The IssueCreator is not resolved here; the provider looks it up in the scope each time
        // it is called.
        Database(
            createNetworkLoader(get<NetworkClient>(), get<NetworkMonitor>(), get<Moshi>()),
            get<AbstractDatabase.UrlLoader>(),
            get<AbstractDatabase.CacheControlLoader>(),
            IssueCreatorProvider(this)
        )
    }
}
