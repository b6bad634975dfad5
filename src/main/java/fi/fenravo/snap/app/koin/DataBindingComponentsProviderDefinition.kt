package fi.fenravo.snap.app.koin

import fi.hs.android.common.api.providers.DataBindingComponentsProvider

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DataBindingComponentsProviderDefinition : (Scope, DefinitionParameters) -> DataBindingComponentsProvider {
    /**
     * All seven dependencies are resolved by type from the same scope. Named arguments make their
     * order irrelevant, and the definition parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DataBindingComponentsProvider =
        dataBindingComponentsProvider(
            analytics = scope.get(),
            componentProvider = scope.get(),
            db = scope.get(),
            imageUtils = scope.get(),
            configComponent = scope.get(),
            settings = scope.get(),
            urlUtils = scope.get()
        )
}
