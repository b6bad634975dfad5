package fi.fenravo.snap.app.koin

import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.database.AbstractDatabase

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a new UrlLoader from the scope's UrlUtils; parameters are ignored.
 */
object UrlLoaderDefinition : (Scope, DefinitionParameters) -> AbstractDatabase.UrlLoader {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AbstractDatabase.UrlLoader =
        UrlLoader(
            scope.get<UrlUtils>()
        )
}
