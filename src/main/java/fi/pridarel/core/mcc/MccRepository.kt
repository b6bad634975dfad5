package fi.pridarel.core.mcc

import com.google.gson.Gson
import fi.pridarel.core.authentication.ReAuthenticationProvider
import fi.pridarel.core.authentication.ReauthenticationOptions
import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.core.player.PridarelEnv
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.HttpException

/**
 * Fetches media configurations by id. An expired session (401) is renewed once through the
 * re-authentication provider; other failures reach the subscriber as they are.
 */
class MccRepository(
    private val api: MccApi,
    private val reAuthenticationProvider: ReAuthenticationProvider,
    private val gson: Gson,
    private val pridarelEnv: PridarelEnv
) {

    fun getMcc(id: String): Observable<MediaConfiguration> =
        media(id)
            .onErrorResumeNext { error: Throwable ->
                if (error is HttpException && error.code() == 401) {
                    reAuthenticationProvider.reAuthenticate(ReauthenticationOptions.OVPReauthentication)
                        .flatMap { media(id) }
                } else {
                    Single.error(error)
                }
            }
            .map { MediaConfiguration(it) }
            .toObservable()

    private fun media(id: String): Single<MccResponse> {
        val token = pridarelEnv.account.getOVPAuthTokenSynchronous()
        return api.getMedia(id, if (token.isEmpty()) "" else token.asBearerToken())
    }
}
