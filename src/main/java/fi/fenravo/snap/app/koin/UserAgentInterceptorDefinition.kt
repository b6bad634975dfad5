/*
 * Supplies the UserAgentInterceptor for Koin as a UserAgentInterceptorImpl created from the
 * Context resolved in the scope; the parameters are ignored.
 */
package fi.fenravo.snap.app.koin

import android.content.Context

import fi.hs.android.common.api.common.UserAgentInterceptor

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserAgentInterceptorDefinition : (Scope, ParametersHolder) -> UserAgentInterceptor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserAgentInterceptor =
        UserAgentInterceptorImpl(
            scope.get<Context>()
        )
}
