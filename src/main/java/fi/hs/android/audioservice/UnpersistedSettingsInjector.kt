/*
 * Resolves UnpersistedSettings from the root scope of the Koin instance reached through the given
 * component callbacks, passing the optional qualifier and parameters through. Every invoke does a
 * new lookup.
 */
package fi.hs.android.audioservice

import android.content.ComponentCallbacks

import fi.hs.android.common.UnpersistedSettings

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class UnpersistedSettingsInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UnpersistedSettings {
    override fun invoke(): UnpersistedSettings =
        callbacks.getKoin().scopeRegistry.rootScope
            .get(UnpersistedSettings::class, qualifier, parameters)
}
