package fi.hs.android.koin

import fi.hs.android.settings.SettingsProvider
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SettingsProviderDefinition : Function2<Scope, DefinitionParameters, SettingsProvider> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsProvider {
        // settingsProvider is a Scope extension reached without an import. Parameters are ignored.
        return scope.settingsProvider()
    }
}
