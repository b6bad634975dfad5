package fi.pridarel.authentication.api

import fi.pridarel.core.authentication.AuthenticationApi
import fi.pridarel.core.authentication.AuthenticationDeviceStorage
import fi.pridarel.core.authentication.AuthenticationHelper
import fi.pridarel.core.authentication.AuthenticationState
import fi.pridarel.core.authentication.data.AccountRole
import fi.pridarel.core.authentication.data.AuthenticationResultCode
import fi.pridarel.core.authentication.data.AuthenticationStatus
import fi.pridarel.core.authentication.data.GatlingToken
import fi.pridarel.core.authentication.data.ReAuthenticationResult
import fi.pridarel.core.authentication.data.FenravoToken
import fi.pridarel.core.gatling.v2.GatlingRepository

import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.rxkotlin.withLatestFrom

/**
 * AuthenticationHelper implementation whose utility functions need AuthenticationApi to work.
 */
class AuthenticationUtils(
    private val authApi: AuthenticationApi,
    private val state: AuthenticationState,
    private val deviceStorage: AuthenticationDeviceStorage
) : AuthenticationHelper {
    /**
     * Set to true while refreshSession runs, so getValidGatlingToken does not start a second
     * refresh in parallel; starts as false.
     */
    private val currentlyIdentifyingToken: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * A logged-out user gets an empty token. An empty bad token gets the stored valid token.
     * Otherwise a session refresh starts, unless one is already running or the client can't
     * refresh.
     */
    override fun getValidGatlingToken(confirmedBadToken: GatlingToken): Single<GatlingToken> =
        state.getUserIsLoggedIn()
            .take(1)
            .singleOrError()
            .flatMap { isLoggedIn ->
                if (isLoggedIn) {
                    // An empty token here means no token was actually rejected, so the stored
                    // valid token is returned without refreshing.
                    Single.just(confirmedBadToken.isEmpty())
                        .flatMap { previousBadTokenIsEmpty ->
                            if (previousBadTokenIsEmpty) {
                                state.getValidGatlingToken()
                            } else {
                                currentlyIdentifyingToken
                                    .take(1)
                                    .withLatestFrom(state.getCurrentFenravoToken().toObservable())
                                    .singleOrError()
                                    .flatMap { (currentlyIdentifyingToken, fenravoToken) ->
                                        if (!currentlyIdentifyingToken && state.canClientRefreshSession()) {
                                            // if no session refresh is in progress, instantiate a chain of actions
                                            // 1. refreshFenravoToken, before Gatling token is used,
                                            //    so it can be authenticated again
                                            // 2. Get Gatling token from refreshed Fenravo token
                                            refreshSession(fenravoToken.refreshToken).map { it.newAuthenticationStatus.gatlingToken }
                                        } else {
                                            // a refresh is already in progress or the client can't
                                            // refresh the session, so use the current valid token
                                            state.getValidGatlingToken()
                                        }
                                    }

                            }
                        }
                } else {
                    // Logged-out callers get an empty token rather than an error.
                    Single.just(GatlingToken(""))
                }
            }


    /**
     * There are three cases. With no tokens, an empty status is returned. With only a Gatling
     * token, the user is identified through the Gatling session. With a Fenravo token, the session
     * is refreshed.
     */
    override fun reAuthenticateUser(
        fenravoToken: FenravoToken,
        gatlingToken: GatlingToken,
        gatlingRepository: GatlingRepository
    ): Single<ReAuthenticationResult> =
        if (fenravoToken.isEmpty() && gatlingToken.isEmpty()) {
            // user was not logged in, early termination
            Single.just(
                ReAuthenticationResult(
                    newAuthenticationStatus = AuthenticationStatus(
                        role = AccountRole(),
                        gatlingToken = GatlingToken(""),
                        fenravoToken = FenravoToken("", ""),
                        name = "",
                        shogunId = "",
                        email = ""
                    ),
                    hadToBeLoggedOut = false
                )
            )
        } else if (fenravoToken.isEmpty() && !gatlingToken.isEmpty()) {
            // without Fenravo token, identify the user with the Gatling session
            gatlingRepository.getIdentify()
                .map {
                    // An anonymous role from identify means the Gatling session no longer carries
                    // the user, so local login state is cleared and the result has
                    // hadToBeLoggedOut set to true.
                    val credentialsHaveBeenRemoved = it.role.isAnonymous()
                    if (credentialsHaveBeenRemoved) {
                        state.logout(true)
                        ReAuthenticationResult(
                            AuthenticationStatus(
                                role = AccountRole(),
                                gatlingToken = GatlingToken(""),
                                fenravoToken = FenravoToken("", ""),
                                name = "",
                                shogunId = "",
                                email = ""
                            ), true
                        )
                    } else {
                        val newAuthenticationStatus = AuthenticationStatus(
                            role = it.role,
                            gatlingToken = gatlingToken,
                            fenravoToken = fenravoToken,
                            name = it.name,
                            shogunId = it.shogunId,
                            email =it.email
                        )
                        // The existing Gatling token is kept as is, and the Fenravo token stays
                        // empty in the stored status.
                        state.setAuthenticationStatus(newAuthenticationStatus)
                        ReAuthenticationResult(newAuthenticationStatus, false)
                    }
                }
                .singleOrError()
        } else {
            // Full authentication active, refresh session
            refreshSession(fenravoToken.refreshToken)
        }

    /**
     * The flag is set and the Gatling token disabled before the request goes out, so concurrent
     * callers see a refresh in progress. Both result branches reset the flag.
     */
    fun refreshSession(refreshToken: String): Single<ReAuthenticationResult> {
        currentlyIdentifyingToken.onNext(true)
        state.disableGatlingTokenForTokenRefreshing()
        return authApi.refreshFenravoToken(refreshToken).flatMap {
            // Login process steps:
            // 1. refreshFenravoToken
            if (it.resultCode == AuthenticationResultCode.SUCCESS ||
                it.resultCode == AuthenticationResultCode.MISSING_DATA
            ) {
                // 2. Fetch the user's identity with the Gatling token from the refresh
                authApi.getIdentifyResult(it.gatlingToken, state).map { result ->
                    val newAuthenticationStatus = AuthenticationStatus(
                        role = result.role,
                        gatlingToken = it.gatlingToken,
                        fenravoToken = it.fenravoToken,
                        name = it.name,
                        shogunId = it.shogunId,
                        email = result.email
                    )
                    // The new status is stored before the flag is cleared, so a caller that sees
                    // no refresh in progress reads the refreshed token.
                    state.setAuthenticationStatus(newAuthenticationStatus)

                    currentlyIdentifyingToken.onNext(false)
                    ReAuthenticationResult(newAuthenticationStatus, false)
                }
            } else {
                // Any result code other than SUCCESS or MISSING_DATA logs the user out.
                state.logout(true)
                currentlyIdentifyingToken.onNext(false)
                Single.just(
                    ReAuthenticationResult(
                        AuthenticationStatus(
                            gatlingToken = GatlingToken(""),
                            fenravoToken = FenravoToken("", ""),
                            role = AccountRole()
                        ), true
                    )
                )
            }
        }
            .doOnError { currentlyIdentifyingToken.onNext(false) }
            .doOnDispose { currentlyIdentifyingToken.onNext(false) }
    }

}
