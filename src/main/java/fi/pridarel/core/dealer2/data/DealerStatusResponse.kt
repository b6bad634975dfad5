/*
 * Models a dealer status reply as either a Success carrying account, trial and subscription data
 * or an Error carrying a CSRF token, a message and field errors.
 */
package fi.pridarel.core.dealer2.data

import androidx.annotation.Keep

@Keep
sealed class DealerStatusResponse {
    @Keep
    data class Success(
        val success: Boolean,
        val accountId: String?,
        val isTrialUsed: Boolean,
        val usedTrials: List<String> = emptyList(),
        val subscription: Subscription?
    ) : DealerStatusResponse()

    @Keep
    data class Error(
        val success: Boolean,
        val code: Boolean,
        val csrf: String,
        val error: String?,
        val errorType: DealerErrorType?,
        val errors: List<fi.pridarel.core.dealer2.data.Error>,
        val message: String,
        val status: String,
    ) : DealerStatusResponse()

    /**
     * An Error, a null subscription, null items or an empty item list all give false.
     */
    fun isUserWithValidSubscriptions(): Boolean =
        (this as? Success)?.subscription?.items?.isNotEmpty() == true
}
