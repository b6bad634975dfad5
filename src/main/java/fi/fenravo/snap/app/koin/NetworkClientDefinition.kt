/*
 * Koin definition that builds the NetworkClient, resolving its safe manager and user-agent
 * interceptor from the scope and placing the HTTP cache at the app cache directory plus
 * "http-cache", capped at HTTP_CACHE_SIZE_IN_BYTES.
 */
package fi.fenravo.snap.app.koin

import android.content.Context

import com.fenravo.android.extensions.plus

import fi.hs.android.common.network.NetworkClient

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkClientDefinition : (Scope, ParametersHolder) -> NetworkClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NetworkClient = NetworkClient(
        safeManager = scope.get(),
        userAgentInterceptor = scope.get(),
        cacheDirectory = scope.get<Context>().cacheDir + "http-cache",
        cacheSizeInBytes = HTTP_CACHE_SIZE_IN_BYTES
    )
}
