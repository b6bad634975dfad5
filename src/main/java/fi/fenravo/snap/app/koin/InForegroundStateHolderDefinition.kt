/*
 * Koin definition exposing the scope's UnpersistedSettings as the InForegroundStateHolder, so both
 * types resolve to whatever instance the scope provides for UnpersistedSettings.
 */
package fi.fenravo.snap.app.koin

import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.InForegroundStateHolder

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InForegroundStateHolderDefinition : (Scope, ParametersHolder) -> InForegroundStateHolder {
    override fun invoke(scope: Scope, parameters: ParametersHolder): InForegroundStateHolder = scope.get<UnpersistedSettings>()
}
