/*
 * Fetches PersonalizationAnalytics from Koin's root scope every time it is invoked, using the
 * qualifier and parameters given at construction.
 */
package fi.hs.android.news

import android.content.ComponentCallbacks

import fi.hs.android.common.api.analytics.PersonalizationAnalytics

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PersonalizationAnalyticsLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<PersonalizationAnalytics> {

    /**
     * The lookup is repeated on each call, and any failure to resolve surfaces at that point, not
     * at construction.
     */
    override fun invoke() = callbacks.getKoin()
        .scopeRegistry.rootScope.get<PersonalizationAnalytics>(qualifier, parameters)
}
