/*
 * Koin definition creating the Network through the network factory, with its client resolved from
 * the scope by the type that factory expects.
 */
package fi.fenravo.snap.app.koin

import fi.hs.android.common.api.network.Network
import fi.hs.android.common.network.network

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NetworkDefinition : (Scope, ParametersHolder) -> Network {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Network = network(
        client = scope.get()
    )
}
