/*
 * Decides whether media is geo-blocked. A blank geo-block URL yields NOT_BLOCKED at once without
 * any request. Otherwise it calls GatlingApi with the account's token, if any, and parses the
 * response body text into a GeoBlock. Errors from the request or from parsing also become
 * NOT_BLOCKED, so playback is never blocked by a failed check.
 */
package fi.pridarel.core.gatling.v2

import fi.pridarel.core.authentication.AuthenticationState
import fi.pridarel.core.gatling.data.GeoBlock
import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.core.player.PridarelEnv
import io.reactivex.Observable
import kotlin.text.isBlank

class GatlingRepository(
    private val gatlingApi: GatlingApi,
    pridarelEnv: PridarelEnv,
) {

    private val account: AuthenticationState = pridarelEnv.account

    fun geoblock(mediaConfiguration: MediaConfiguration): Observable<GeoBlock> {
        return if (mediaConfiguration.geoBlockUrl.isBlank()) {
            // GeoBlocking not enabled, return NOT_BLOCKED
            Observable.just(GeoBlock.NOT_BLOCKED)
        } else {

            // An empty token becomes null, so Retrofit sends no Authorization header. The token is
            // read twice, once for the test and once for the conversion.
            val bearerToken = if (account.getOVPAuthTokenSynchronous().isEmpty()) {
                null
            } else {
                account.getOVPAuthTokenSynchronous().asBearerToken()
            }

            gatlingApi.getGeoBlock(mediaConfiguration.geoBlockUrl, bearerToken)
                .toObservable()
                .map {
                    val stringValue = it.string()
                    GeoBlock.parse(stringValue)
                }
                .onErrorReturn {
                    // Any error: just return NOT_BLOCKED
                    GeoBlock.NOT_BLOCKED
                }
        }

    }
}
