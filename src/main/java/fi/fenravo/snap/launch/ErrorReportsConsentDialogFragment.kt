package fi.fenravo.snap.launch

import fi.hs.android.common.api.providers.DialogButton
import fi.hs.android.common.api.providers.NativeDialogConfiguration
import fi.hs.android.common.api.settings.Settings

fun createErrorReportsConsentDialogConfiguration(settings: Settings) = NativeDialogConfiguration(
    titleResId = R.string.errorReportsConsentTitle,
    messageResId = R.string.errorReportsConsentText,
    controlButtons = listOf(
        DialogButton(
            textResId = R.string.errorReportsConsentButtonAccept,
            isPositiveButton = true,
            onAction = { finish(settings, true) }),
        DialogButton(
            textResId = R.string.errorReportsConsentButtonDecline,
            isPositiveButton = false,
            onAction = { finish(settings, false) })),
    onDismiss = { finish(settings, false) })

/**
 * Both buttons and dismissal end here, so dismissing counts as declining. The user is always
 * marked as asked, and the crash flag is cleared.
 */
fun finish(settings: Settings, accepted: Boolean) {
    settings.errorReportsSendingEnabled = accepted
    settings.hasUserBeenAskedForErrorReportsConsent = true
    settings.previousAppInstanceCrashed = false
}
