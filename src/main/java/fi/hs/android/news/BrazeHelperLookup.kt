/*
 * Resolves BrazeHelper from Koin's root scope on each invoke, repeating the lookup with the stored
 * qualifier and parameters.
 */
package fi.hs.android.news

import android.content.ComponentCallbacks

import fi.hs.android.common.BrazeHelper

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BrazeHelperLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<BrazeHelper> {

    /**
     * A null qualifier selects the definition registered without one.
     */
    override fun invoke() = callbacks.getKoin()
        .scopeRegistry.rootScope.get<BrazeHelper>(qualifier, parameters)
}
