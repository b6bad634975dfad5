/*
 * Builds the EditionNetworkClient for Koin with the shared SafeManager and user agent interceptor,
 * and gives it an HTTP cache of its own so that edition responses are kept apart.
 */
package fi.fenravo.snap.app.koin

import android.content.Context

import com.fenravo.android.extensions.plus

import fi.hs.android.common.api.auth.SafeManager
import fi.hs.android.common.api.common.UserAgentInterceptor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EditionNetworkClientDefinition : (Scope, ParametersHolder) -> EditionNetworkClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EditionNetworkClient = with(scope) {
        // The cache path comes from the app's files directory and the name http-cache-editions,
        // joined by the imported plus extension. It is capped at HTTP_EDITION_CACHE_SIZE_IN_BYTES.
        EditionNetworkClient(
            get<SafeManager>(),
            get<UserAgentInterceptor>(),
            cacheDir = get<Context>().filesDir + "http-cache-editions",
            cacheSizeInBytes = HTTP_EDITION_CACHE_SIZE_IN_BYTES
        )
    }
}
