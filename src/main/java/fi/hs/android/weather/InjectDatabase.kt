/*
 * Resolves the Database from Koin's root scope on every invocation and forwards the given
 * qualifier and parameters. The component callbacks only serve to find Koin.
 */
package fi.hs.android.weather

import android.content.ComponentCallbacks
import fi.hs.android.database.Database
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class InjectDatabase(private val callbacks: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Database {

    override fun invoke() = callbacks.getKoin().scopeRegistry.rootScope.get<Database>(qualifier, parameters)
}
