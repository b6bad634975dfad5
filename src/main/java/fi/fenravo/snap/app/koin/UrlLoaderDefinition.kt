/*
 * Supplies the database's UrlLoader for Koin by wrapping the UrlUtils resolved from the scope in a
 * new UrlLoader; the parameters are ignored.
 */
package fi.fenravo.snap.app.koin

import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.database.AbstractDatabase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UrlLoaderDefinition : (Scope, ParametersHolder) -> AbstractDatabase.UrlLoader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AbstractDatabase.UrlLoader =
        UrlLoader(
            scope.get<UrlUtils>()
        )
}
