package fi.fenravo.snap.app.koin

import android.content.Context

import fi.hs.android.common.api.providers.BuildConfigProvider

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BuildConfigProviderDefinition : (Scope, DefinitionParameters) -> BuildConfigProvider {
    /**
     * Koin throws at resolution time if no Context is registered in scope.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BuildConfigProvider =
        buildConfigProvider(scope.get<Context>())
}
