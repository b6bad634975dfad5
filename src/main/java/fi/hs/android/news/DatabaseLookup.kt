/*
 * Looks up the Database from Koin's root scope each time it is called, passing along the stored
 * qualifier and parameters.
 */
package fi.hs.android.news

import android.content.ComponentCallbacks

import fi.hs.android.database.Database

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DatabaseLookup(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Database> {

    /**
     * Nothing is cached here, so whether calls share one Database depends on its Koin definition.
     */
    override fun invoke() = callbacks.getKoin()
        .scopeRegistry.rootScope.get<Database>(qualifier, parameters)
}
