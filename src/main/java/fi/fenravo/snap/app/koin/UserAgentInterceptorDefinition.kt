package fi.fenravo.snap.app.koin

import android.content.Context

import fi.hs.android.common.api.common.UserAgentInterceptor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UserAgentInterceptorDefinition : (Scope, DefinitionParameters) -> UserAgentInterceptor {
    /**
     * Resolves Context from the scope; EditionNetworkClient injects this interceptor type.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): UserAgentInterceptor =
        UserAgentInterceptorImpl(
            scope.get<Context>()
        )
}
