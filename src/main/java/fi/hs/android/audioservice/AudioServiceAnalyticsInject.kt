/*
 * Resolves an Analytics instance from the Koin root scope reached through the given Android
 * component, packaged as a no-argument function that can be called later.
 */
package fi.hs.android.audioservice

import android.content.ComponentCallbacks
import fi.hs.android.common.api.analytics.Analytics
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioServiceAnalyticsInject(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier? = null,
    val parameters: (() -> ParametersHolder)? = null
) :
    Function0<Analytics> {
    /**
     * The lookup happens anew on every call; this class keeps no result, and the optional
     * qualifier and parameter factory pass straight through.
     */
    override fun invoke(): Analytics = callbacks.getKoin().scopeRegistry.rootScope.get(Analytics::class, qualifier, parameters)

}
