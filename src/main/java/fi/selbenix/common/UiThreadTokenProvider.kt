package fi.selbenix.common

import fi.selbenix.common.shared.TokenProvider

/**
 * Asks [tokenProvider] on the UI thread and hands its answer back on the UI thread.
 */
class UiThreadTokenProvider(private val tokenProvider: TokenProvider) : TokenProvider {
    override val hasToken: Boolean
        get() = tokenProvider.hasToken

    override fun token(
        reason: TokenProvider.RequestReason,
        trigger: TokenProvider.TokenRequestTrigger,
        completion: (token: String?) -> Unit
    ) {
        UiThreadExecutor.execute {
            tokenProvider.token(reason, trigger) { token ->
                UiThreadExecutor.execute { completion(token) }
            }
        }
    }
}
