/*
 * Builds the settings for a native error-report consent dialog. Accept, decline and dismiss all
 * end in finish, so the user's answer is stored in Settings however the dialog closes.
 */
package fi.fenravo.snap.launch

import fi.hs.android.common.api.providers.DialogButton
import fi.hs.android.common.api.providers.NativeDialogConfiguration
import fi.hs.android.common.api.settings.Settings

fun createErrorReportsConsentDialogConfiguration(settings: Settings) = NativeDialogConfiguration(
    headerTextRes = R.string.errorReportsConsentTitle,
    descriptionTextRes = R.string.errorReportsConsentText,
    buttons = listOf(
        DialogButton(
            textRes = R.string.errorReportsConsentButtonAccept,
            isDefault = true,
            onClick = { finish(settings, true) }),
        DialogButton(
            textRes = R.string.errorReportsConsentButtonDecline,
            isDefault = false,
            onClick = { finish(settings, false) })),
    onDismiss = { finish(settings, false) })

/**
 * Stores the user's answer and marks them as asked. It also clears previousAppInstanceCrashed.
 * Dismissing the dialog passes false, so it has the same effect as declining.
 */
fun finish(settings: Settings, accepted: Boolean) {
    settings.isErrorReportsSendingEnabled = accepted
    settings.hasUserBeenAskedForErrorReportsConsent = true
    settings.previousAppInstanceCrashed = false
}
