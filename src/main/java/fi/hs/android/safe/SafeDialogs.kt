/*
 * Builds the app's SafeDialogs implementation, which shows login-required, issues-paywall and
 * error bottom dialogs over the most recently started FragmentActivity. Lifecycle callbacks
 * registered at construction push started activities onto a stack and remove stopped ones. Every
 * show method peeks that stack and does nothing when it is empty. Dialog contents come from a
 * DialogConfigurationProvider, and the paywall dialog instance is kept so its configuration can
 * dismiss it.
 */
package fi.hs.android.safe

import android.app.Activity
import android.app.Application
import android.app.Dialog

import androidx.fragment.app.FragmentActivity

import com.fenravo.android.registerActivityLifecycleCallbacks
import com.fenravo.android.extensions.peekOrNull
import com.squareup.moshi.Moshi

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.SafeDialogs
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeUrlProvider
import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.settings.Settings

import java.util.Stack

import mu.KotlinLogging

import org.koin.java.KoinJavaComponent

private val logger = KotlinLogging.logger {}

fun safeDialogs(
    analytics: Analytics,
    dialogProvider: DialogProvider,
    moshi: Moshi,
    safeLoginManager: SafeLoginManager,
    safeUrlProvider: SafeUrlProvider,
    application: Application,
    componentProvider: ComponentProvider
) = object : SafeDialogs {
    private val settings: Settings by KoinJavaComponent.inject(Settings::class.java)
    private val configurationProvider = DialogConfigurationProvider(
        moshi = moshi,
        safeLoginManager = safeLoginManager,
        safeUrlProvider = safeUrlProvider
    )

    // Set when a paywall dialog is created and read by that dialog's dismiss action.
    private var currentlyDisplayedDialog: Dialog? = null

    init {
        // start and stop are what keep activityStack current.
        application.registerActivityLifecycleCallbacks(onStarted = { start(it) }, onStopped = { stop(it) })
    }

    // Holds started FragmentActivities in start order; start and stop ignore other Activity types.
    private val activityStack = Stack<FragmentActivity>()

    // The latest started activity not yet stopped, or null; e.g. start A, start B, stop B gives A.
    val activity get() = activityStack.peekOrNull()

    // Synchronized on this object so that pushes and removals from lifecycle callbacks do not
    // interleave.
    @Synchronized
    fun start(activity: Activity) = (activity as? FragmentActivity)?.let { activityStack.push(it) }

    // Stack.remove drops the matching entry even if it is not on top.
    @Synchronized
    fun stop(activity: Activity) = (activity as? FragmentActivity)?.let { activityStack.remove(it) }

    // With no activity the dialog is not shown, so the callback inside its configuration cannot
    // run.
    override fun showLoginRequiredForLibraryDialog(callback: () -> Unit) {
        activity?.let {
            dialogProvider.bottomDialog(it, configurationProvider.createLoginRequiredForLibraryDialogConfiguration(callback))
        }
    }

    // Uses the page id as text when metadata and page id exist, otherwise null.
    private fun Analytics.sendIssuesPaywallEvent(analyticsMetadata: AnalyticsMetadata?, event: String) =
        sendEvent("paywall", event, "lehdet", analyticsMetadata?.pageId?.toString(), analyticsMetadata)

    // The dialogProvider and settings parameters shadow the outer values, and the dialog below is
    // shown through the parameter.
    override fun showIssuesPaywallDialog(
        paywallType: String,
        productTag: String?,
        analyticsMetadata: AnalyticsMetadata?,
        dialogProvider: DialogProvider,
        settings: Settings,
        externalTransactionTokenEnabled: Boolean,
        callback: (SafeDialogs.Action) -> Unit
    ) {
        // The last lambda dismisses the recorded paywall dialog, and only when an activity is
        // present.
        val configuration = configurationProvider.createIssuesPaywallConfiguration(paywallType, productTag, dialogProvider, settings, { action -> callback(action) }, externalTransactionTokenEnabled) {
            if (activity != null && currentlyDisplayedDialog != null) {
                currentlyDisplayedDialog!!.dismiss()
            }
        }

        // The show event is sent only when a dialog is actually shown.
        activity?.let {
            logger.debug { "showIssuesPaywallDialog($paywallType, $productTag)" }
            analytics.sendIssuesPaywallEvent(analyticsMetadata, "show lehtimuuri")
            // Records the created dialog so the dismiss lambda above can reach it.
            dialogProvider.bottomDialog(it, configuration) { dialog ->
                currentlyDisplayedDialog = dialog
            }
        }
    }

    override fun showErrorDialog() {
        activity?.let {
            dialogProvider.bottomDialog(it, configurationProvider.errorDialogConfiguration)
        }
    }
}
