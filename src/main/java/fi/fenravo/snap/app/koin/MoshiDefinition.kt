/*
 * Koin definition returning a Moshi instance produced by createMoshi each time Koin invokes it.
 */
package fi.fenravo.snap.app.koin

import com.squareup.moshi.Moshi

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MoshiDefinition : (Scope, ParametersHolder) -> Moshi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Moshi = createMoshi()
}
