/*
 * Runs a download with a bearer token from the token provider and reports the result through a
 * single-value subject. The public perform asks for a token with reason NoToken. The token
 * callback builds and queues a download, and the completion listener sorts the HTTP status into
 * success, failure or one more try. A 403 or another 4xx except 404 asks for a token again, with
 * reason NoEntitlements or NoAccess. didCheckForAccess allows this retry only once.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.common.interfaces.IUrlDownloadQueue
import fi.selbenix.common.shared.TokenProvider
import fi.selbenix.common.urldownload.URLDownload
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject

internal class TokenProviderDownload(
    private val tokenProvider: TokenProvider,
    private val downloadQueue: IUrlDownloadQueue,
) {
    fun perform(
        provideDownload: () -> URLDownload,
        trigger: TokenProvider.TokenRequestTrigger,
    ): Single<URLDownload> {
        // Returned at once; the token and download callbacks complete it later with either a
        // success or an error.
        val subject = SingleSubject.create<URLDownload>()
        perform(
            provideDownload = provideDownload,
            requestReason = TokenProvider.RequestReason.NoToken(),
            trigger = trigger,
            exception = null,
            didCheckForAccess = false,
            subject = subject,
        )
        return subject
    }

    /**
     * If the provider gives no token, this reports the exception from the previous failed attempt.
     * On the first attempt there is none, so it reports NoTokenException.
     */
    private fun perform(
        provideDownload: () -> URLDownload,
        requestReason: TokenProvider.RequestReason,
        trigger: TokenProvider.TokenRequestTrigger,
        exception: Exception?,
        didCheckForAccess: Boolean,
        subject: SingleSubject<URLDownload>,
    ) {
        tokenProvider.token(
            reason = requestReason,
            trigger = trigger,
        ) { token ->
            if (token != null) {
                perform(
                    provideDownload = provideDownload,
                    token = token,
                    trigger = trigger,
                    didCheckForAccess = didCheckForAccess,
                    subject = subject,
                )
            } else {
                subject.onError(exception ?: NoTokenException)
            }
        }
    }

    private fun perform(
        provideDownload: () -> URLDownload,
        token: String,
        trigger: TokenProvider.TokenRequestTrigger,
        didCheckForAccess: Boolean,
        subject: SingleSubject<URLDownload>,
    ) {
        // Called once per attempt, so a retry queues a new download rather than the one that
        // failed.
        val download = provideDownload()
        download.setBearerToken(token)
        download.setListener(
            object : URLDownload.Listener() {
                override fun onCompletion(download: URLDownload, success: Boolean, e: Exception?) {
                    // Built even on success but used only on the failure paths. With no transport
                    // exception, the status is wrapped: a 500 gives UnknownException(500).
                    val exn = e ?: UnknownException(download.httpStatusCode)
                    if (!success) {
                        subject.onError(exn)
                    } else if (download.httpStatusCode / 100 == 2) {
                        subject.onSuccess(download)
                    } else if (download.httpStatusCode == 304) {
                        subject.onSuccess(download)
                    } else if (download.httpStatusCode == 403) {
                        checkForAccessIfNeeded(
                            requestReason = TokenProvider.RequestReason.NoEntitlements(),
                            trigger = trigger,
                            exception = exn,
                            didCheckForAccess = didCheckForAccess,
                            subject = subject,
                            provideDownload = provideDownload,
                        )
                    } else if (download.httpStatusCode == 404) {
                        // A 404 fails without another token request; it must stay above the 4xx
                        // branch to keep that.
                        subject.onError(NotFoundException)
                    } else if (download.httpStatusCode / 100 == 4) {
                        checkForAccessIfNeeded(
                            requestReason = TokenProvider.RequestReason.NoAccess,
                            trigger = trigger,
                            exception = exn,
                            didCheckForAccess = didCheckForAccess,
                            subject = subject,
                            provideDownload = provideDownload,
                        )
                    } else {
                        // Reached for 5xx, 1xx and any 3xx other than 304.
                        subject.onError(exn)
                    }
                }
            },
        )
        // The listener is set before queueing, so a download that finishes quickly still reports
        // back.
        downloadQueue.queueDownload(download)
    }

    private fun checkForAccessIfNeeded(
        requestReason: TokenProvider.RequestReason,
        trigger: TokenProvider.TokenRequestTrigger,
        exception: Exception,
        didCheckForAccess: Boolean,
        subject: SingleSubject<URLDownload>,
        provideDownload: () -> URLDownload,
    ) {
        // The retry sets didCheckForAccess to true, so a second 403 or 4xx ends in the error below
        // and does not loop.
        if (!didCheckForAccess) {
            perform(
                provideDownload = provideDownload,
                requestReason = requestReason,
                trigger = trigger,
                exception = exception,
                didCheckForAccess = true,
                subject = subject,
            )
        } else {
            subject.onError(exception)
        }
    }

    /**
     * Reported when the provider gives no token on the first request.
     */
    object NoTokenException : Exception()

    object NotFoundException : Exception()

    /**
     * Carries the HTTP status when a download fails without its own exception.
     */
    data class UnknownException(val httpStatusCode: Int) : Exception()
}
