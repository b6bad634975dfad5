/*
 * Fetches the Database from Koin's root scope when invoked, using the component's
 * ComponentCallbacks to reach the container.
 */
package fi.hs.android.audioservice

import android.content.ComponentCallbacks
import fi.hs.android.database.Database
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AudioServiceDatabaseInject(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier? = null,
    val parameters: (() -> ParametersHolder)? = null
) : Function0<Database> {
    /**
     * It resolves against the root scope rather than any narrower scope. Each invocation performs
     * its own lookup with the stored qualifier and parameters.
     */
    override fun invoke(): Database = callbacks.getKoin().scopeRegistry.rootScope.get(Database::class, qualifier, parameters)

}
