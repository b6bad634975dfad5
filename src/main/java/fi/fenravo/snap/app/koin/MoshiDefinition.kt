package fi.fenravo.snap.app.koin

import com.squareup.moshi.Moshi

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MoshiDefinition : (Scope, DefinitionParameters) -> Moshi {
    /**
     * Ignores scope and parameters. Every invocation calls createMoshi.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Moshi = createMoshi()
}
