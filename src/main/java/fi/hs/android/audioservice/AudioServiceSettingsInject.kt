/*
 * Returns the Settings registered in Koin's root scope each time it is called. Resolution goes
 * through the supplied component's ComponentCallbacks.
 */
package fi.hs.android.audioservice

import android.content.ComponentCallbacks
import fi.hs.android.common.api.settings.Settings
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioServiceSettingsInject(val callbacks: ComponentCallbacks, val qualifier: Qualifier? = null, val parameters: (() -> ParametersHolder)? = null) :
    Function0<Settings> {
    /**
     * The result is not stored. Callers that invoke it repeatedly trigger a Koin lookup every
     * time.
     */
    override fun invoke(): Settings = callbacks.getKoin().scopeRegistry.rootScope.get(Settings::class, qualifier, parameters)

}
