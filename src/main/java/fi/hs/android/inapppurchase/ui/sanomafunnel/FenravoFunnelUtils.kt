/*
 * Decides whether a subscription can be bought by checking whether a dynamic feature module, named
 * by a string resource, is among the modules Play's split-install reports as installed. It also
 * shows the dialogs for alternative billing outcomes. One SplitInstallManager is created on first
 * use and kept in this object for all later calls. The three native dialogs share a header and an
 * OK button, differing only in description. Every dialog, native or fragment-based, is shown only
 * when the activity is non-null and not finishing or destroyed.
 */
package fi.hs.android.inapppurchase.ui.sanomafunnel

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.fenravo.android.runInUi
import com.fenravo.android.extensions.isNotFinishingOrDestroyed
import com.fenravo.android.extensions.isNotNullOrBlank

import fi.hs.android.common.api.providers.DialogButton
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.providers.NativeDialogConfiguration
import fi.hs.android.common.ui.dialog.AlternativeBillingDialog
import fi.hs.android.inapppurchase.ui.R

import mu.KotlinLogging

object FenravoFunnelUtils {

    private val logger = KotlinLogging.logger { }
    /**
     * Set by the first getSplitInstallManager call and reused afterwards, so contexts passed to
     * later calls are not used to create a manager.
     */
    private var splitInstallManager: SplitInstallManager? = null

    // Purchasing is possible only when the funnel's dynamic feature module is installed
    fun userCanPurchaseSubscription(context: Context): Boolean {
        // Any exception from the resource lookup or the manager is caught and logged, and
        // getOrDefault turns it into false, so a failure reads as "cannot purchase".
        return runCatching {
            val dynamicFeatureNameForFunnel = getDynamicFeatureNameForFunnel(context)
            getSplitInstallManager(context).installedModules.any {
                // Null or blank entries are skipped and the match is exact: installed modules
                // {"base", "x"} with resource value "x" give true.
                it.isNotNullOrBlank() && dynamicFeatureNameForFunnel.contentEquals(it)
            }
        }.onSuccess {
            logger.debug { "Checked if user can purchase, result $it" }
        }.onFailure {
            logger.debug { "Failed to check if user can purchase" }
        }.getOrDefault(false)
    }

    fun getSplitInstallManager(context: Context): SplitInstallManager {
        if (splitInstallManager == null) {
            splitInstallManager = SplitInstallManagerFactory.create(context)
        }
        // Cannot be null here, because the branch above assigns it whenever it was null.
        return splitInstallManager!!
    }

    /**
     * The returned value must equal the installed module's name exactly for
     * userCanPurchaseSubscription to succeed.
     */
    fun getDynamicFeatureNameForFunnel(context: Context): String {
        return context.getString(R.string.dynamic_feature_eea_conditional_id)
    }

    /**
     * Evaluates to null and shows nothing when the activity is null, finishing or destroyed;
     * otherwise the dialog is built and shown inside runInUi.
     */
    fun showAlternativeBillingNotAvailableDialog(
        activity: Activity?,
        dialogProvider: DialogProvider
    ) = activity?.takeIf { it.isNotFinishingOrDestroyed() }?.let { availableActivity ->
        runInUi {
            dialogProvider.defaultDialog(
                availableActivity,
                alternativeBillingNotAvailableConfiguration
            ) { dialog -> dialog.show() }
        }
    }

    /**
     * Same guard and UI-thread path as above, with the denied-by-user text.
     */
    fun showAlternativeBillingDeniedByUserDialog(
        activity: Activity?,
        dialogProvider: DialogProvider
    ) = activity?.takeIf { it.isNotFinishingOrDestroyed() }?.let { availableActivity ->
        runInUi {
            dialogProvider.defaultDialog(
                availableActivity,
                alternativeBillingDeniedByUserConfiguration
            ) { dialog -> dialog.show() }
        }
    }

    /**
     * Same guard and UI-thread path as above, with the service-failure text.
     */
    fun showAlternativeBillingFailedDialog(
        activity: Activity?,
        dialogProvider: DialogProvider
    ) = activity?.takeIf { it.isNotFinishingOrDestroyed() }?.let { availableActivity ->
        runInUi {
            dialogProvider.defaultDialog(
                availableActivity,
                alternativeBillingFailedConfiguration
            ) { dialog -> dialog.show() }
        }
    }

    fun showAlternativeBillingDialog(
        activity: FragmentActivity?,
        alternativeBillingInfoShownCallback: () -> Unit
    ) {
        // Adds the fragment under the tag "AlternativeBillingDialog"; the callback is handed to
        // the dialog, which decides when to call it.
        activity?.takeIf { it.isNotFinishingOrDestroyed() }?.also { activityForFragment ->
            AlternativeBillingDialog(
                alternativeBillingInfoShownCallback = alternativeBillingInfoShownCallback
            ).show(activityForFragment.supportFragmentManager, "AlternativeBillingDialog")
        }
    }

    /**
     * The button and dismiss handlers are empty, so closing the dialog has no further effect.
     */
    private val alternativeBillingNotAvailableConfiguration = NativeDialogConfiguration(
        headerTextRes = R.string.alternative_billing_paywall_unavailable_title,
        descriptionTextRes = R.string.alternative_billing_paywall_unavailable_description,
        buttons = listOf(
            DialogButton(
                textRes = R.string.generic_ok_label,
                isDefault = true,
                onClick = {}
            )
        ),
        onDismiss = {}
    )

    /**
     * Differs from the other two configurations only in its description text.
     */
    private val alternativeBillingDeniedByUserConfiguration = NativeDialogConfiguration(
        headerTextRes = R.string.alternative_billing_paywall_unavailable_title,
        descriptionTextRes = R.string.alternative_billing_denied_by_user_description,
        buttons = listOf(
            DialogButton(
                textRes = R.string.generic_ok_label,
                isDefault = true,
                onClick = {}
            )
        ),
        onDismiss = {}
    )

    /**
     * Used by showAlternativeBillingFailedDialog; it shares the header and the empty OK handler.
     */
    private val alternativeBillingFailedConfiguration = NativeDialogConfiguration(
        headerTextRes = R.string.alternative_billing_paywall_unavailable_title,
        descriptionTextRes = R.string.alternative_billing_service_failure_description,
        buttons = listOf(
            DialogButton(
                textRes = R.string.generic_ok_label,
                isDefault = true,
                onClick = {}
            )
        ),
        onDismiss = {}
    )
}
