/*
 * Wraps a deferred Koin root-scope lookup of AudioPlayerProvider. The lookup goes through the
 * component's ComponentCallbacks, so it can be passed anywhere a plain function returning the
 * provider is expected.
 */
package fi.hs.android.audioservice

import android.content.ComponentCallbacks
import fi.hs.android.common.api.audio.AudioPlayerProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioServiceAudioPlayerProviderInject(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier? = null,
    val parameters: (() -> ParametersHolder)? = null
) :
    Function0<AudioPlayerProvider> {
    /**
     * Nothing is memoised here. Whether repeated calls yield the same provider depends on how it
     * is registered in Koin.
     */
    override fun invoke(): AudioPlayerProvider = callbacks.getKoin().scopeRegistry.rootScope.get(AudioPlayerProvider::class, qualifier, parameters)

}
