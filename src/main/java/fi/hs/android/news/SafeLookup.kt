/*
 * Resolves Safe from Koin's root scope whenever invoked, passing the stored qualifier and
 * parameter definition through unchanged.
 */
package fi.hs.android.news

import android.content.ComponentCallbacks

import fi.hs.android.common.api.auth.Safe

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SafeLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Safe> {

    /**
     * No instance is held here, so each call asks Koin again.
     */
    override fun invoke() = callbacks.getKoin()
        .scopeRegistry.rootScope.get<Safe>(qualifier, parameters)
}
