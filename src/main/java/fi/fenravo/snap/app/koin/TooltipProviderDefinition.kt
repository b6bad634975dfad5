package fi.fenravo.snap.app.koin

import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.providers.TooltipProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.tooltip.tooltipProvider

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that ignores its parameters; androidContext() only works if Koin was started
 * with an Android context.
 */
object TooltipProviderDefinition : (Scope, DefinitionParameters) -> TooltipProvider {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TooltipProvider = with(scope) {
        tooltipProvider(
            context = androidContext(),
            get<Settings>(),
            get<UnpersistedSettings>()
        )
    }
}
