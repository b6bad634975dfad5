/*
 * Resolves UserEntitlements from Koin's root scope on every invoke, using the qualifier and
 * parameter definition captured at construction.
 */
package fi.hs.android.news

import android.content.ComponentCallbacks

import fi.hs.android.common.state.UserEntitlements

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserEntitlementsLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<UserEntitlements> {

    /**
     * The lookup runs at call time, so the value reflects whatever Koin provides then.
     */
    override fun invoke() = callbacks.getKoin()
        .scopeRegistry.rootScope.get<UserEntitlements>(qualifier, parameters)
}
