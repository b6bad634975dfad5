package fi.hs.android.common.api.auth

import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.settings.Settings

/**
 * The login and paywall dialogs of the account service, shown over the current activity.
 */
interface SafeDialogs {
    /**
     * What the user chose in a paywall dialog.
     */
    enum class Action { DISMISS, LOGIN, ORDER, ORDER_IAP }

    fun showLoginRequiredForLibraryDialog(callback: () -> Unit)

    fun showIssuesPaywallDialog(
        currentProduct: String,
        currentProductTag: String?,
        analyticsMetadata: AnalyticsMetadata?,
        dialogProvider: DialogProvider,
        settings: Settings,
        externalTransactionTokenEnabled: Boolean,
        callback: (Action) -> Unit = {}
    )

    fun showErrorDialog()
}
