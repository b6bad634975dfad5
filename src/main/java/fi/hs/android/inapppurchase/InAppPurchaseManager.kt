package fi.hs.android.inapppurchase

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import mu.KLogger
import mu.KotlinLogging

/**
 * Public top-level logger; KotlinLogging names it after this file via the empty lambda.
 */
val logger: KLogger = KotlinLogging.logger {}

/**
 * Purchases through Google Play's alternative billing: whether it is offered to the user, its
 * information dialog, and the external transaction token that the web subscription funnel reports
 * the purchase with.
 */
class InAppPurchaseManager private constructor(private val billingClient: BillingClient) {

    enum class AlternativeBillingResponse { SUCCESS, NOT_AVAILABLE, FAIL }

    enum class AlternativeBillingDialogResponse { OK, USER_CANCELLED, FAIL }

    enum class ExternalTransactionTokenResponseStatus { OK, FAIL }

    /**
     * SUCCESS when the user may buy through alternative billing only, NOT_AVAILABLE when Play
     * offers no alternative billing to this user, FAIL on any other error.
     */
    fun alternativeBillingOnlyAvailable(callback: (AlternativeBillingResponse) -> Unit) {
        billingClient.isAlternativeBillingOnlyAvailableAsync { result ->
            logger.debug { "alternativeBillingOnlyAvailable: ${result.describe()}" }
            callback(
                when (result.responseCode) {
                    BillingClient.BillingResponseCode.OK -> AlternativeBillingResponse.SUCCESS
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> AlternativeBillingResponse.NOT_AVAILABLE
                    else -> AlternativeBillingResponse.FAIL
                }
            )
        }
    }

    /**
     * Shows Play's information dialog about alternative billing over [activity].
     */
    fun showAlternativeBillingDialog(activity: Activity, callback: (AlternativeBillingDialogResponse) -> Unit) {
        billingClient.showAlternativeBillingOnlyInformationDialog(activity) { result ->
            logger.debug { "showAlternativeBillingDialog: ${result.describe()}" }
            callback(
                when (result.responseCode) {
                    BillingClient.BillingResponseCode.OK -> AlternativeBillingDialogResponse.OK
                    BillingClient.BillingResponseCode.USER_CANCELED -> AlternativeBillingDialogResponse.USER_CANCELLED
                    else -> AlternativeBillingDialogResponse.FAIL
                }
            )
        }
    }

    /**
     * The token, with OK, only when Play gives one.
     */
    fun getExternalTransactionToken(callback: (Pair<String?, ExternalTransactionTokenResponseStatus>) -> Unit) {
        billingClient.createAlternativeBillingOnlyReportingDetailsAsync { result, details ->
            logger.debug { "getExternalTransactionToken: ${result.describe()}" }
            val token = details?.externalTransactionToken
            callback(
                if (result.responseCode == BillingClient.BillingResponseCode.OK && token != null) {
                    token to ExternalTransactionTokenResponseStatus.OK
                } else {
                    null to ExternalTransactionTokenResponseStatus.FAIL
                }
            )
        }
    }

    companion object {
        /**
         * Connects to Play billing and returns once the connection is set up or has failed; a
         * failed connection answers every request as unavailable.
         */
        suspend fun createAndInit(context: Context): InAppPurchaseManager {
            val billingClient = BillingClient.newBuilder(context).enableAlternativeBillingOnly().build()
            suspendCancellableCoroutine { continuation ->
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(billingResult: BillingResult) {
                        logger.debug { "billing setup: ${billingResult.describe()}" }
                        if (continuation.isActive) continuation.resume(Unit)
                    }

                    override fun onBillingServiceDisconnected() {
                        logger.debug { "billing service disconnected" }
                        if (continuation.isActive) continuation.resume(Unit)
                    }
                })
            }
            return InAppPurchaseManager(billingClient)
        }

        private fun BillingResult.describe() = "$responseCode $debugMessage"
    }
}
