/*
 * Builds the TooltipProvider for Koin by passing the Android context, the persisted Settings and
 * the UnpersistedSettings from the scope to tooltipProvider.
 */
package fi.fenravo.snap.app.koin

import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.providers.TooltipProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.tooltip.tooltipProvider

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TooltipProviderDefinition : (Scope, ParametersHolder) -> TooltipProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TooltipProvider = with(scope) {
        // Positional arguments may follow the named context only while context stays in its own
        // position, first, so reordering these arguments breaks the call.
        tooltipProvider(
            context = androidContext(),
            get<Settings>(),
            get<UnpersistedSettings>()
        )
    }
}
