/*
 * Resolves SegmentProvider from Koin's root scope on every invoke, using the optional qualifier
 * and parameters captured at construction.
 */
package fi.hs.android.news

import android.content.ComponentCallbacks

import fi.hs.android.common.api.providers.SegmentProvider

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SegmentProviderLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<SegmentProvider> {

    /**
     * The rootScope is used directly, so any scope bound to these callbacks is bypassed.
     */
    override fun invoke() = callbacks.getKoin()
        .scopeRegistry.rootScope.get<SegmentProvider>(qualifier, parameters)
}
