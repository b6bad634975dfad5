/*
 * Defers resolution of a TagPageProvider from Koin's root scope until invoke is called. The
 * container is reached through the component's ComponentCallbacks.
 */
package fi.hs.android.audioservice

import android.content.ComponentCallbacks
import fi.hs.android.tag.koin.TagPageProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioServiceTagPageProviderInject(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier? = null,
    val parameters: (() -> ParametersHolder)? = null
) :
    Function0<TagPageProvider> {
    /**
     * With both optional arguments null, this fetches the plain unqualified definition. Otherwise
     * the stored qualifier and parameters are forwarded unchanged.
     */
    override fun invoke(): TagPageProvider = callbacks.getKoin().scopeRegistry.rootScope.get(TagPageProvider::class, qualifier, parameters)

}
