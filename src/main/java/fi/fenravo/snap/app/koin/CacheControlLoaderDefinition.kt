/*
 * Supplies a CacheControlLoaderImpl for Koin, with a new instance on each invocation; it needs
 * nothing from the scope and ignores the parameters.
 */
package fi.fenravo.snap.app.koin

import fi.hs.android.database.AbstractDatabase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CacheControlLoaderDefinition : (Scope, ParametersHolder) -> AbstractDatabase.CacheControlLoader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AbstractDatabase.CacheControlLoader =
        CacheControlLoaderImpl()
}
