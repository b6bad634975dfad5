/*
 * Koin definition that builds the AdProviderFactory by handing the resolving scope to
 * createAdProviderFactory; the parameters holder is ignored.
 */
package fi.hs.android.koin

import fi.hs.android.appnexus.createAdProviderFactory
import fi.hs.android.common.api.providers.AdProviderFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AdProviderFactoryDefinition : Function2<Scope, ParametersHolder, AdProviderFactory> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AdProviderFactory {
        return createAdProviderFactory(scope)
    }
}
