/*
 * Koin definition that returns the SettingsProvider built by the settingsProvider extension on the
 * resolving scope.
 */
package fi.hs.android.koin

import fi.hs.android.settings.SettingsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SettingsProviderDefinition : Function2<Scope, ParametersHolder, SettingsProvider> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SettingsProvider {
        return scope.settingsProvider()
    }
}
