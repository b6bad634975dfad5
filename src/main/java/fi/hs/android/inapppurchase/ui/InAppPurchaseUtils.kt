/*
 * Runs a subscription purchase through alternative billing and ends by opening a payment funnel
 * URL through the login manager. startInAppPurchaseProcess picks a path from the token flag. When
 * the flag is off, it shows a local dialog and opens the funnel URL unchanged. When it is on, it
 * checks availability, then calls showAlternativeBillingDialog, then
 * proceedWithAlternativeBilling, which fetches a token for launchSubscriptionFunnel. Each step
 * launches its own main-dispatcher coroutine and reaches the manager through the activity's
 * application, so the chain stops without any dialog when that application is not a
 * FenravoApplication or has no manager.
 */
package fi.hs.android.inapppurchase.ui

import android.app.Activity
import android.util.Patterns
import androidx.fragment.app.FragmentActivity
import com.fenravo.android.FenravoApplication
import com.fenravo.android.extensions.isNotNullOrEmpty
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.inapppurchase.InAppPurchaseManager
import fi.hs.android.inapppurchase.ui.sanomafunnel.FenravoFunnelUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object InAppPurchaseUtils {

    fun startInAppPurchaseProcess(
        activity: FragmentActivity,
        paymentFunnelUrl: String?,
        dialogProvider: DialogProvider,
        safeLoginManager: SafeLoginManager,
        externalTransactionTokenEnabled: Boolean
    ) {
        //If external transaction is disabled use the alternative billing by default
        if (externalTransactionTokenEnabled.not()) {
            // Eligibility is checked against the activity's base context, and an ineligible user
            // gets the not-available dialog instead.
            if(FenravoFunnelUtils.userCanPurchaseSubscription(activity.baseContext)) {
                FenravoFunnelUtils.showAlternativeBillingDialog(activity) {
                    // On this path the URL is opened exactly as given, with no channel,
                    // applicationId or token parameters. A null, empty or non-web URL leads to
                    // nothing being opened after the user confirms.
                    paymentFunnelUrl
                        ?.let { url ->
                            url
                                .takeIf { it.isNotNullOrEmpty() }
                                ?.takeIf { Patterns.WEB_URL.matcher(it).matches() }
                                ?.let { urlString ->
                                    val viewType = SafeViewType.DirectUrl(url = urlString)
                                    safeLoginManager.openLogin(activity, viewType)
                                }
                        }
                }
            } else {
                FenravoFunnelUtils.showAlternativeBillingNotAvailableDialog(activity, dialogProvider)
            }
            // Returning here keeps the flag-off path from also starting the token flow below.
            return
        }

        //External transaction is enabled
        CoroutineScope(Dispatchers.Main).launch {
            // If the application is not a FenravoApplication, or has no manager, the whole flow
            // does nothing.
            val application = activity.application
            (application as? FenravoApplication)?.inAppPurchaseManager?.alternativeBillingOnlyAvailable {
                // A null URL ends the flow after the availability check whatever the response, so
                // even FAIL shows no dialog then.
                if(paymentFunnelUrl == null) return@alternativeBillingOnlyAvailable
                // Only these three responses are handled, and any other value is ignored silently.
                when(it) {
                    InAppPurchaseManager.AlternativeBillingResponse.SUCCESS -> {
                        // SUCCESS only means alternative billing is available. The user's consent
                        // and the token are obtained in the next two steps.
                        showAlternativeBillingDialog(activity, paymentFunnelUrl, safeLoginManager, dialogProvider)
                    }

                    InAppPurchaseManager.AlternativeBillingResponse.NOT_AVAILABLE -> {
                        FenravoFunnelUtils.showAlternativeBillingNotAvailableDialog(activity, dialogProvider)
                    }

                    InAppPurchaseManager.AlternativeBillingResponse.FAIL -> {
                        FenravoFunnelUtils.showAlternativeBillingFailedDialog(activity, dialogProvider)
                    }

                    else -> {}
                }
            }
        }
    }


    /**
     * Second step of the flag-on path. The manager's consent dialog decides whether the token is
     * fetched.
     */
    fun showAlternativeBillingDialog(
        activity: Activity,
        paymentFunnelUrl: String,
        safeLoginManager: SafeLoginManager,
        dialogProvider: DialogProvider
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            (activity.application as? FenravoApplication)?.inAppPurchaseManager?.showAlternativeBillingDialog(activity) {
                when(it) {
                    // Only OK moves on to fetching the token. A cancellation gets its own denied
                    // dialog, separate from the generic failure dialog.
                    InAppPurchaseManager.AlternativeBillingDialogResponse.OK -> {
                        proceedWithAlternativeBilling(activity, paymentFunnelUrl, safeLoginManager, dialogProvider)
                    }

                    InAppPurchaseManager.AlternativeBillingDialogResponse.USER_CANCELLED -> {
                        FenravoFunnelUtils.showAlternativeBillingDeniedByUserDialog(activity, dialogProvider)
                    }

                    InAppPurchaseManager.AlternativeBillingDialogResponse.FAIL -> {
                        FenravoFunnelUtils.showAlternativeBillingFailedDialog(activity, dialogProvider)
                    }
                    else -> {}
                }
            }
        }
    }


    fun proceedWithAlternativeBilling(
        activity: Activity,
        paymentFunnelUrl: String,
        safeLoginManager: SafeLoginManager,
        dialogProvider: DialogProvider
    ) {
        CoroutineScope(Dispatchers.Main).launch {
            (activity.application as? FenravoApplication)?.inAppPurchaseManager?.getExternalTransactionToken {
                // The callback gets a pair whose first item is the token and whose second is the
                // status. The token is passed on unchecked, and launchSubscriptionFunnel leaves it
                // out of the URL if it is empty.
                when(it.second) {
                    InAppPurchaseManager.ExternalTransactionTokenResponseStatus.OK -> {
                        launchSubscriptionFunnel(activity, paymentFunnelUrl, it.first, safeLoginManager)
                    }

                    InAppPurchaseManager.ExternalTransactionTokenResponseStatus.FAIL -> {
                        FenravoFunnelUtils.showAlternativeBillingFailedDialog(activity, dialogProvider)
                    }
                    else -> {}
                }
            }
        }
    }


    /**
     * The URL must be non-empty and match Patterns.WEB_URL before it is rebuilt with query
     * parameters and opened as a DirectUrl.
     */
    fun launchSubscriptionFunnel(
        activity: Activity,
        paymentFunnelUrl: String?,
        externalTransactionToken: String? = null,
        safeLoginManager: SafeLoginManager
    ) = paymentFunnelUrl?.takeIf { it.isNotNullOrEmpty() }
        ?.takeIf { Patterns.WEB_URL.matcher(it).matches() }
        ?.let { url ->
            url
                .toHttpUrlOrNull()
                ?.newBuilder()
                ?.apply {
                    setQueryParameter("channel", "android")
                    setQueryParameter("applicationId", activity.getString(R.string.application_id))
                    // The token parameter is added only when a non-empty token was given, so the
                    // default null yields a URL with just channel and applicationId.
                    if(externalTransactionToken.isNotNullOrEmpty()) {
                        setQueryParameter("externalTransactionToken", externalTransactionToken)
                    }
                }
                ?.build()
                .toString()
        }
        ?.let {
            safeLoginManager.openLogin(activity, SafeViewType.DirectUrl(it))
        }
}
