package fi.fenravo.snap.app.koin

import android.content.Context

import com.fenravo.android.extensions.plus

import fi.hs.android.common.network.NetworkClient

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NetworkClientDefinition : (Scope, DefinitionParameters) -> NetworkClient {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NetworkClient = NetworkClient(
        safeManager = scope.get(),
        userAgentInterceptor = scope.get(),
        cacheDirectory = scope.get<Context>().cacheDir + "http-cache",
        cacheSizeInBytes = HTTP_CACHE_SIZE_IN_BYTES
    )
}
