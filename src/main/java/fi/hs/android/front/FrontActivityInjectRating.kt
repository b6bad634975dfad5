/*
 * Resolves the Rating from the Koin root scope on invocation, via the container attached to the
 * given ComponentCallbacks.
 */
package fi.hs.android.front

import android.content.ComponentCallbacks
import fi.hs.android.common.api.Rating
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class FrontActivityInjectRating(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val function: (() -> ParametersHolder)?) : Function0<Rating> {
    /**
     * Root scope is used, so the result is not tied to any narrower Koin scope of the activity.
     */
    override fun invoke(): Rating = callbacks.getKoin().scopeRegistry.rootScope.get(Rating::class, qualifier, function)
}
