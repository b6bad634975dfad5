/*
 * Shows a queue of configured alerts as Android dialogs one at a time. Each alert is judged by its
 * nag type, modification time, maximum app version and a last-shown timestamp kept in
 * SharedPreferences. presentAlerts passes the head of the list to presentAlert along with a
 * callback that recurses on the rest, so the next alert is considered only after the current one
 * is dismissed or skipped. showAlert builds the dialog and runs that callback from an item tap or
 * cancel, unless the alert quits the process.
 */
package fi.selbenix.common.ui

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import fi.selbenix.common.CommonIntentLauncher
import fi.selbenix.common.appconfig.AlertDescription
import fi.selbenix.common.utils.AndroidVersionUtils
import java.util.Date
import kotlin.system.exitProcess

object AlertPresenter {
    /**
     * Shows alerts from [alerts], respecting the given configuration. If an
     * alert with [AlertDescription.nagType] 'once' has been displayed before,
     * it will not be shown again. If an alert with [AlertDescription.nagType]
     * `always` has been displayed before but has [AlertDescription.modified] later
     * than that, it will be shown again.
     *
     * @param alerts - Alerts to display
     * @param preferencesName - Name of SharedPreferences to persist the "already-viewed" status in.
     */
    fun presentAlerts(
        context: Context,
        alerts: List<AlertDescription>,
        preferencesName: String? = null
    ) {
        // An empty list ends the chain, and this is also where the recursion stops.
        val al = alerts.firstOrNull() ?: return
        presentAlert(
            context,
            preferencesName?.let { context.getSharedPreferences(it, Context.MODE_PRIVATE) }
                ?: AndroidVersionUtils.legacyPreferences(context),
            al
        ) { presentAlerts(context, alerts.drop(1), preferencesName) }
    }

    private fun showAlert(
        context: Context,
        alertDescription: AlertDescription,
        onComplete: (() -> Unit)?
    ) {
        with(AlertDialog.Builder(context)) {
            setTitle(alertDescription.title)

            val buttonTitles = alertDescription.buttons.map { it.title }
            // Buttons are shown as list items, and the tapped index picks the button whose
            // actionUrl, if any, is opened before completion.
            setItems(buttonTitles.toTypedArray()) { _, index ->
                alertDescription.buttons[index].actionUrl?.let {
                    CommonIntentLauncher.openUrl(
                        it.toString(),
                        context
                    )
                }
                // For ALWAYS_QUIT the process exits here, so onComplete and any remaining alerts
                // never run.
                if (alertDescription.nagType == AlertDescription.NagType.ALWAYS_QUIT) {
                    exitProcess(0)
                }
                if (onComplete != null) onComplete()
            }

            setOnCancelListener {
                if (alertDescription.nagType == AlertDescription.NagType.ALWAYS_QUIT) {
                    exitProcess(0)
                }
                if (onComplete != null) onComplete()
            }
            create().show()
        }
    }

    private fun presentAlert(
        context: Context,
        preferences: SharedPreferences,
        alert: AlertDescription,
        onComplete: () -> Unit
    ) {
        val appVer = AndroidVersionUtils.packageInfo(context).versionCode
        val maxVer = alert.maxVersion
        val lastShownKey = "lastshown ${alert.identifier}"
        val lastShown = preferences.getLong(lastShownKey, 0)
        val nowMillis = Date().time
        // A missing key reads as 0, so a first ALWAYS alert always passes; one last shown 4
        // minutes ago gives 240000, which is not above 300000 (five minutes), so it is not shown
        // unless nagModified holds.
        val shouldNagAlways =
            alert.nagType == AlertDescription.NagType.ALWAYS &&
            (nowMillis - lastShown) > 5 * 60 * 1000
        val shouldNagOnce =
            alert.nagType == AlertDescription.NagType.ONCE &&
            lastShown == 0L
        val shouldQuit =
            alert.nagType == AlertDescription.NagType.ALWAYS_QUIT

        // A null modified time counts as 0 and never exceeds lastShown, while any later modified
        // time forces a showing even for ONCE alerts.
        val nagModified = (alert.modified?.time ?: 0) > lastShown

        // The version cap wins over every nag rule: with maxVersion 100 and versionCode 101 the
        // alert is skipped.
        if (maxVer != null && appVer > maxVer) {
            onComplete()
        } else if (shouldNagAlways || shouldNagOnce || shouldQuit || nagModified) {
            showAlert(context, alert, onComplete)
            // The timestamp is saved when the dialog opens, not when it is dismissed.
            preferences.edit().putLong(lastShownKey, nowMillis).apply()
        } else {
            onComplete()
        }
    }
}
