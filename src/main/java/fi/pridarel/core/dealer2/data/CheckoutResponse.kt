package fi.pridarel.core.dealer2.data

import androidx.annotation.Keep

/**
 * [code] response code
 * [status] response status
 * [subscription] current subscription data
 * [publishableKey] publishable key
 * [csrf] CSRF token
 */
@Keep
data class CheckoutResponse(
    val code: Int,
    val success: Boolean,
    val status: String?,
    val errorType: DealerErrorType?,
    val message: String?,
    val publishableKey: String?,
    val csrf: String?,
    val setupIntentSecret: String?,
    val platformCards: PlatformCards?,
    val subscription: Subscription?,
    val sca: ScaData?,
    val additionsLocal: List<String>?
) {
    companion object
    /**
     * True only when sca is present and its type is SCA_REQUIRED. A null sca gives false, and
     * errorType is not checked.
     */
    val isSCARequired: Boolean get() = sca?.type == DealerErrorType.SCA_REQUIRED
}
