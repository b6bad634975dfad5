/*
 * Koin definition that creates the SavedArticlesService by handing the resolving scope to
 * createSavedArticlesService; no parameters are used.
 */
package fi.hs.android.koin

import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.saved.createSavedArticlesService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SavedArticlesServiceDefinition : Function2<Scope, ParametersHolder, SavedArticlesService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SavedArticlesService {
        return createSavedArticlesService(scope)
    }
}
