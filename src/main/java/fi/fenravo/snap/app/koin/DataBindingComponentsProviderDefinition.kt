/*
 * Koin definition that builds the DataBindingComponentsProvider through the
 * dataBindingComponentsProvider factory. Each of its seven dependencies is resolved from the scope
 * by the parameter type that factory declares, so every one must be registered before this runs.
 */
package fi.fenravo.snap.app.koin

import fi.hs.android.common.api.providers.DataBindingComponentsProvider

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DataBindingComponentsProviderDefinition : (Scope, ParametersHolder) -> DataBindingComponentsProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DataBindingComponentsProvider =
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
