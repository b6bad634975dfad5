/*
 * Koin definition that creates the UserTagsService by passing the resolving scope to
 * createUserTagsService, ignoring call-time parameters.
 */
package fi.hs.android.koin

import fi.hs.android.common.api.UserTagsService
import fi.hs.android.tag.createUserTagsService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserTagsServiceDefinition : Function2<Scope, ParametersHolder, UserTagsService> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserTagsService {
        return createUserTagsService(scope)
    }
}
