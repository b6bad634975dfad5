/*
 * Koin definition that creates the Kilkaya analytics client through KilkayaImpl.create, handing it
 * the scope together with a NetworkClient and UrlUtils resolved from that same scope; call-time
 * parameters are unused.
 */
package fi.hs.android.koin

import fi.hs.android.common.api.analytics.Kilkaya
import fi.hs.android.common.api.network.UrlUtils
import fi.hs.android.common.network.NetworkClient
import fi.hs.android.kilkaya.KilkayaImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object KilkayaDefinition : Function2<Scope, ParametersHolder, Kilkaya> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Kilkaya {
        return KilkayaImpl.create(
            scope,
            false,
            scope.get<NetworkClient>(),
            scope.get<UrlUtils>(),
        )
    }
}
