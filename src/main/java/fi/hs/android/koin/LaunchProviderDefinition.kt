/*
 * Koin definition that returns the startup Launch built by createLaunchProvider for the resolving
 * scope.
 */
package fi.hs.android.koin

import fi.hs.android.common.api.launch.Launch
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LaunchProviderDefinition : Function2<Scope, ParametersHolder, Launch> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Launch {
        return createLaunchProvider(scope)
    }
}
