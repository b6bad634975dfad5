/*
 * Holds the session's tokens, account role and user profile as DefaultValueSubject streams seeded
 * from device storage, with both reactive and synchronous reads. setAuthenticationStatus pushes
 * new values into the subjects and persists the tokens and any non-null profile fields. logout
 * first emits unwantedLogoutEvents when a network error caused it, then clears storage and resets
 * every subject to empty values.
 */
package fi.pridarel.authentication

import fi.pridarel.core.authentication.AuthenticationDeviceStorage
import fi.pridarel.core.authentication.AuthenticationState
import fi.pridarel.core.authentication.data.AccountRole
import fi.pridarel.core.authentication.data.AuthenticationStatus
import fi.pridarel.core.authentication.data.GatlingToken
import fi.pridarel.core.authentication.data.FenravoToken
import fi.pridarel.core.base.rx2.DefaultValueSubject

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

open class ApplicationAuthenticationState(val deviceStorage: AuthenticationDeviceStorage) :
    AuthenticationState {

    val fenravoToken = DefaultValueSubject<FenravoToken>(deviceStorage.getFenravoToken(), null)
    val gatlingToken = DefaultValueSubject<GatlingToken>(deviceStorage.getGatlingToken(), null)
    /**
     * Must stay declared after both token subjects, whose values it reads. Because
     * canClientRefreshSession also needs a non-empty Gatling token, the role starts as
     * authenticated exactly when the stored Gatling token is non-empty; a stored Fenravo token
     * with an empty Gatling token gives the anonymous role.
     */
    val accountRole: DefaultValueSubject<AccountRole> = DefaultValueSubject<AccountRole>(
        if (canClientRefreshSession() || !gatlingToken.value.isEmpty())
            AccountRole("authenticated", "Logged_In_User")
        else
            AccountRole(),
        null
    )
    val shogunId = DefaultValueSubject(deviceStorage.getShogunId(), null)
    val name = DefaultValueSubject(deviceStorage.getName(), null)
    val email = DefaultValueSubject(deviceStorage.getEmail(), null)
    val unwantedLogoutEvents = PublishSubject.create<Boolean>()

    override fun canClientRefreshSession(): Boolean {
        return !fenravoToken.value.isEmpty() && !gatlingToken.value.isEmpty()
    }

    /**
     * The empty token is not written to storage, and it makes canClientRefreshSession false and
     * getValidGatlingToken wait.
     */
    override fun disableGatlingTokenForTokenRefreshing() {
        gatlingToken.onNext(GatlingToken(""))
    }

    override fun getCurrentFenravoToken(): Single<FenravoToken> {
        // Completes with the first value the stream emits; singleOrError fails if the stream ends
        // without any value.
        return fenravoToken.behaviorSubject.take(1).singleOrError()
    }

    override fun getGatlingTokenSynchronous(): GatlingToken {
        return gatlingToken.value
    }

    override fun getFenravoTokenSynchronous(): FenravoToken {
        return fenravoToken.value
    }

    override fun getShogunIdSynchronous(): String {
        return shogunId.value
    }

    override fun getUserIsLoggedIn(): Observable<Boolean> {
        // distinctUntilChanged drops repeated equal roles, so subscribers see only transitions in
        // the logged-in state.
        return accountRole.behaviorSubject.distinctUntilChanged().map { !it.isAnonymous() }
    }

    override fun getUserIsLoggedInSynchronous(): Boolean {
        return !accountRole.value.isAnonymous()
    }

    override fun getUserRole(): Observable<AccountRole> {
        return accountRole.behaviorSubject.distinctUntilChanged()
    }

    override fun getUserRoleSynchronous(): AccountRole {
        return accountRole.value
    }

    override fun getValidGatlingToken(): Single<GatlingToken> {
        // Emits the first non-empty token, or an empty token after 10 seconds.
        return gatlingToken.behaviorSubject.distinctUntilChanged()
            .filter {
                // Empty tokens are skipped so callers wait for a usable token; take(1) below keeps
                // whichever arrives first. For example, a token set after 3 s is returned, and
                // with none in 10 s the empty fallback is returned.
                !it.isEmpty()
            }.mergeWith(
                Single.just(GatlingToken(""))
                    .delay(
                        10, TimeUnit.SECONDS,
                        Schedulers.computation()
                    )
            )
            .take(1).singleOrError()
    }

    override fun logout(triggeredByNetworkError: Boolean) {
        if (triggeredByNetworkError) {
            unwantedLogoutEvents.onNext(true)
        }
        // Storage is cleared first, so the emptied subjects that follow already match what is
        // stored.
        deviceStorage.deletePreferences()
        fenravoToken.onNext(FenravoToken("", ""))
        gatlingToken.onNext(GatlingToken(""))
        shogunId.onNext("")
        name.onNext("")
        email.onNext("")
        accountRole.onNext(AccountRole())
    }

    /**
     * Tokens and role are always replaced, but only the tokens are persisted here. Null profile
     * fields leave the earlier value in place, and each non-null one is written to storage before
     * it is emitted.
     */
    override fun setAuthenticationStatus(authStatus: AuthenticationStatus) {
        fenravoToken.onNext(authStatus.fenravoToken)
        gatlingToken.onNext(authStatus.gatlingToken)
        accountRole.onNext(authStatus.accountRole)

        deviceStorage.setFenravoToken(authStatus.fenravoToken)
        deviceStorage.setGatlingToken(authStatus.gatlingToken)

        authStatus.shogunId?.let {
            deviceStorage.setShogunId(it)
            shogunId.onNext(authStatus.shogunId!!)
        }
        authStatus.name?.let {
            deviceStorage.setName(it)
            name.onNext(authStatus.name!!)
        }
        authStatus.email?.let {
            deviceStorage.setEmail(it)
            email.onNext(authStatus.email!!)
        }
    }
}
