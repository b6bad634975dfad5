/*
 * Runs authentication requests as RxJava Singles on the io scheduler, each passed through the
 * environment's network error dialog. A token refresh chains a Fenravo refresh request with a
 * Gatling session request, which runs only for some Fenravo result codes, and merges the two
 * results into one. Both requests are raced against the interrupts subject, so an interrupt
 * emitted while one is pending fails it. Each request object receives its Single's emitter as its
 * listener and is what completes that Single.
 */
package fi.pridarel.authentication.api

import fi.pridarel.authentication.api.internal.AuthRequest
import fi.pridarel.authentication.api.internal.AuthRequests
import fi.pridarel.core.authentication.AuthenticationApi
import fi.pridarel.core.authentication.AuthenticationState
import fi.pridarel.core.authentication.data.AuthenticationResult
import fi.pridarel.core.authentication.data.AuthenticationResultCode
import fi.pridarel.core.authentication.data.GatlingToken
import fi.pridarel.core.authentication.data.IdentifyResultWrapper
import fi.pridarel.core.player.PridarelEnv

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

open class AuthApi(@JvmField val pridarelEnv: PridarelEnv): AuthenticationApi {
  /**
   * Any emitted value fails every request then waiting in stopOnInterrupt, because the value is
   * mapped to false; as a PublishSubject it replays nothing, so interrupts sent before a request
   * subscribes have no effect on it.
   */
  @JvmField val interrupts: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

  companion object {
    @JvmField val TAG: String = this::class.java.simpleName
  }

  /**
   * The request must call the stored emitter to finish the Single; firstOrError then passes on the
   * first item from the dialog-wrapped stream and fails if that stream completes empty.
   */
  fun <T> doRequest(request: AuthRequest<T>): Single<T> {
    return Single
        .create { emitter: SingleEmitter<T> ->
          request.listener = emitter

          pridarelEnv.requestManager.doRequest(request.getUrlEncodedStringRequest())
        }
        .toObservable()
        .subscribeOn(Schedulers.io())
        .run {pridarelEnv.networkErrorDialog.wrap(this, true)}
        .firstOrError()
  }

  // Emits the result of the source unless an interrupt arrives first, in which case it fails
  fun <T> stopOnInterrupt(source: Single<T>): Single<T> {
    // The leading true subscribes the source at once; a later interrupt becomes false, so
    // switchMap disposes the pending source and emits the error, while take(1) ends the chain
    // after the source's first value.
    return Observable
        .just(true)
        .concatWith(interrupts.map { false }.take(1))
        .switchMap { b -> if (b) {
          source.toObservable()
        } else {
          Observable.error<T>(RuntimeException(""))
        } }
        .take(1)
        .firstOrError()
  }

  override fun refreshFenravoToken(fenravoRefreshTokenValue: String): Single<AuthenticationResult> {
    return stopOnInterrupt(doRequest(AuthRequests.createRefreshFenravoTokenRequest(
        refreshToken = fenravoRefreshTokenValue,
        authApi = this,
    )))
        .flatMap { mapFenravoTokenResult(it) }
  }

  // Gatling session is fetched only when the Fenravo login succeeded or only lacks data
  private fun mapFenravoTokenResult(authenticationResult: AuthenticationResult): Single<AuthenticationResult> {
    // For example, a code other than SUCCESS or MISSING_DATA is returned unchanged and no Gatling
    // request is sent.
    val shouldFetchGatlingToken = authenticationResult.resultCode == AuthenticationResultCode.SUCCESS
        || authenticationResult.resultCode == AuthenticationResultCode.MISSING_DATA
    return if (!shouldFetchGatlingToken) {
      Single.just(authenticationResult)
    } else {
      getGatlingSession(authenticationResult)
    }
  }

  private fun getGatlingSession(fenravoTokenResult: AuthenticationResult): Single<AuthenticationResult> {
    // Merged result keeps the Fenravo result code (e.g. MISSING_DATA) when Gatling succeeds;
    // shogunId falls back to the Fenravo one when Gatling's is blank.
    return stopOnInterrupt(doRequest(AuthRequests.createGatlingSessionRequest(
        fenravoAccessToken = fenravoTokenResult.fenravoToken.value,
        apiKey = pridarelEnv.options.gatlingApiKey,
        authApi = this,
    )))
        .map { result -> AuthenticationResult(
            resultCode = if (result.resultCode == AuthenticationResultCode.SUCCESS) { fenravoTokenResult.resultCode } else { result.resultCode },
            fenravoToken = fenravoTokenResult.fenravoToken,
            gatlingToken = result.gatlingToken,
            shogunId = if (result.shogunId.isNotBlank()) { result.shogunId } else { fenravoTokenResult.shogunId },
            name = result.name,
            missingTerms = fenravoTokenResult.missingTerms,
            missingSAdData = fenravoTokenResult.missingSAdData,
        ) }
  }

  /**
   * singleOrError fails unless the repository stream emits exactly one item and then completes.
   */
  override fun getIdentifyResult(gatlingToken: GatlingToken, account: AuthenticationState): Single<IdentifyResultWrapper> {
    return pridarelEnv.gatlingRepository
        .getIdentify(gatlingToken)
        .singleOrError()
  }
}
