/*
 * Supplies the BuildConfigProvider for Koin by resolving a Context from the calling scope and
 * passing it to buildConfigProvider; the parameters are unused.
 */
package fi.fenravo.snap.app.koin

import android.content.Context

import fi.hs.android.common.api.providers.BuildConfigProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BuildConfigProviderDefinition : (Scope, ParametersHolder) -> BuildConfigProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BuildConfigProvider =
        buildConfigProvider(scope.get<Context>())
}
