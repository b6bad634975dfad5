/*
 * Resolves ComponentProvider from Koin's root scope on every invoke, using the qualifier and
 * parameter definition captured at construction.
 */
package fi.hs.android.news

import android.content.ComponentCallbacks

import fi.hs.android.common.api.providers.ComponentProvider

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ComponentProviderLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ComponentProvider> {

    /**
     * Any parameters lambda is handed to Koin unchanged for this single resolution.
     */
    override fun invoke() = callbacks.getKoin()
        .scopeRegistry.rootScope.get<ComponentProvider>(qualifier, parameters)
}
