/*
 * Resolves UserEntitlements from Koin's root scope on each invocation. The container is reached
 * through the given component's ComponentCallbacks, and the lookup is wrapped in a function type.
 */
package fi.hs.android.audioservice

import android.content.ComponentCallbacks
import fi.hs.android.common.state.UserEntitlements
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioServiceUserEntitlementsInject(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier? = null,
    val parameters: (() -> ParametersHolder)? = null
) :
    Function0<UserEntitlements> {
    /**
     * No caching happens here. Any change to how UserEntitlements is registered directly affects
     * what each call returns.
     */
    override fun invoke(): UserEntitlements = callbacks.getKoin().scopeRegistry.rootScope.get(UserEntitlements::class, qualifier, parameters)

}
