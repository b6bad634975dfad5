/*
 * Fetches DownloadInfo for an edition by requesting a per-guid JSON document, attaching a bearer
 * token when one is available, and maps each HTTP outcome to a DownloadInfoException.
 * Expired-token, missing-entitlement and missing-token errors lead to one token refresh from
 * TokenProvider with a matching reason and one repeat of the request. The flag passed down the
 * recursion stops any second retry.
 */
package fi.selbenix.editions.internal.entitlements

import android.net.Uri
import fi.selbenix.ads.interfaces.AppdataNetworking
import fi.selbenix.common.Log
import fi.selbenix.common.extensions.token
import fi.selbenix.common.rx.onErrorIfNotDisposed
import fi.selbenix.common.rx.onSuccessIfNotDisposed
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.editions.DownloadInfoException
import fi.selbenix.rxjava.Single
import java.net.URL
import java.util.UUID

internal class DownloadInfoProvider(
    private val url: URL,
    private val appdataNetworking: AppdataNetworking,
    private val tokenProvider: TokenProvider,
    variants: Array<String>
) : EditionsDownloadInfoProvider {

    /**
     * Sent as the accepted_variants query value, e.g. variants ["a", "b"] become "a,b".
     */
    private val variantNames = variants.joinToString(",")

    override fun downloadInfo(guid: String, isAvailableFree: Boolean): Single<DownloadInfo> {
        // Free editions are first requested with no token; a 400 without an Authorization header
        // then sends them down the NoToken retry path, which fetches a token.
        return if (isAvailableFree) {
            fetchDownloadInfoWithJwt(guid, jwt = null, canTryToUpdateJwt = true)
        } else {
            // A guid that is not a UUID is logged and passed on as null rather than failing the
            // download.
            val guidUUID = try {
                UUID.fromString(guid)
            } catch (t: Throwable) {
                Log.warn(t)
                null
            }
            fetchDownloadInfoWithJwt(
                guid,
                requestReason = TokenProvider.RequestReason.NoToken(guidUUID),
                canTryToUpdateJwt = true
            )
        }
    }

    /**
     * Gets a token for the given reason, then runs the request with it. A null token ends the
     * chain with NoToken, and because that error comes from here rather than from the request, the
     * retry handler below does not catch it.
     */
    private fun fetchDownloadInfoWithJwt(
        guid: String,
        requestReason: TokenProvider.RequestReason,
        canTryToUpdateJwt: Boolean,
    ): Single<DownloadInfo> = tokenProvider.token(requestReason, TokenProvider.TokenRequestTrigger.EDITION_DOWNLOAD)
        .flatMap { (jwt) ->
            if (jwt != null) {
                fetchDownloadInfoWithJwt(guid, jwt, canTryToUpdateJwt)
            } else {
                Single.error(DownloadInfoException.NoToken)
            }
        }

    private fun fetchDownloadInfoWithJwt(
        guid: String,
        jwt: String?,
        canTryToUpdateJwt: Boolean,
    ): Single<DownloadInfo> {
        val observable = downloadInfo(guid, jwt)

        // Fetches a fresh token and retries once; later failures are passed on as they are.
        fun retryIfPossible(
            guid: String,
            requestReason: TokenProvider.RequestReason,
            throwable: Throwable,
        ): Single<DownloadInfo> {
            return if (canTryToUpdateJwt) {
                fetchDownloadInfoWithJwt(guid, requestReason, canTryToUpdateJwt = false)
            } else {
                Single.error(throwable)
            }
        }

        // Example: a 401 with canTryToUpdateJwt true fetches a token with reason NoAccess and
        // calls this method again with the flag false, so a second 401 reaches the caller as
        // EntitlementsExpired.
        return observable.onErrorResumeNext {
            when (it) {
                is DownloadInfoException.EntitlementsExpired -> retryIfPossible(
                    guid,
                    TokenProvider.RequestReason.NoAccess,
                    it
                )
                is DownloadInfoException.NoEntitlements -> {
                    val guidUUID = try {
                        UUID.fromString(guid)
                    } catch (t: Throwable) {
                        Log.warn(t)
                        null
                    }
                    retryIfPossible(
                        guid,
                        requestReason = TokenProvider.RequestReason.NoEntitlements(guidUUID),
                        it
                    )
                }
                is DownloadInfoException.NoToken -> retryIfPossible(guid, TokenProvider.RequestReason.NoToken(), it)
                else -> Single.error(it)
            }
        }
    }

    private fun downloadInfo(guid: String, jwt: String?): Single<DownloadInfo> {
        // Each subscription builds and queues its own request; guid g against base URL u becomes
        // u/g.json?accepted_variants=a,b.
        return Single.create { emitter ->
            val downloadUrl = URL(
                Uri.parse(url.toString()).buildUpon()
                    .appendPath("$guid.json")
                    .appendQueryParameter("accepted_variants", variantNames)
                    .build().toString()
            )
            val request = appdataNetworking.downloadToMemory(downloadUrl)
            if (jwt != null) {
                request.setBearerToken(jwt)
            }
            request.listener = object : URLDownload.Listener() {
                override fun onCompletion(download: URLDownload, success: Boolean, e: Exception?) {
                    val json = download.responseAsUTF8String
                    // A missing body is reported as Network whatever the status code, so status
                    // handling runs only when a body exists.
                    if (json == null) {
                        emitter.onErrorIfNotDisposed(DownloadInfoException.Network)
                    } else if (download.httpStatusCode / 100 == 2) {
                        // Reached only for 200 through 299, since integer division by 100 maps
                        // that range to 2; each parse result maps to one exception type.
                        when (val result = DownloadInfoParser.parse(json)) {
                            is DownloadInfoParser.Result.Ok ->
                                emitter.onSuccessIfNotDisposed(result.downloadInfo)

                            is DownloadInfoParser.Result.ParsingFailed ->
                                emitter.onErrorIfNotDisposed(DownloadInfoException.Unknown)

                            is DownloadInfoParser.Result.InvalidEntitlement ->
                                emitter.onErrorIfNotDisposed(DownloadInfoException.InvalidEntitlements)
                        }
                    } else {
                        when (download.httpStatusCode) {
                            401 -> emitter.onErrorIfNotDisposed(DownloadInfoException.EntitlementsExpired)
                            403 -> emitter.onErrorIfNotDisposed(DownloadInfoException.NoEntitlements)
                            400 -> {
                                // A 400 counts as a missing token only when no Authorization
                                // header was set, which happens when jwt was null.
                                if (request.getRequestHeader("Authorization") == null) {
                                    emitter.onErrorIfNotDisposed(DownloadInfoException.NoToken)
                                } else {
                                    emitter.onErrorIfNotDisposed(DownloadInfoException.Unknown)
                                }
                            }
                            else -> emitter.onErrorIfNotDisposed(DownloadInfoException.Unknown)
                        }
                    }
                }
            }

            // Queued only after the listener is attached, so the completion callback is in place
            // before the download can finish.
            appdataNetworking.queueDownload(request, true)
        }
    }
}
