/*
 * Produces the EditionDatabase on request by asking Koin's root scope. The Android component's
 * ComponentCallbacks provides the container.
 */
package fi.hs.android.audioservice

import android.content.ComponentCallbacks
import fi.hs.android.database.EditionDatabase
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioServiceEditionDatabaseInject(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier? = null,
    val parameters: (() -> ParametersHolder)? = null
) :
    Function0<EditionDatabase> {
    /**
     * The stored qualifier distinguishes named definitions. The optional lambda supplies injection
     * parameters only when Koin needs them.
     */
    override fun invoke(): EditionDatabase = callbacks.getKoin().scopeRegistry.rootScope.get(EditionDatabase::class, qualifier, parameters)

}
