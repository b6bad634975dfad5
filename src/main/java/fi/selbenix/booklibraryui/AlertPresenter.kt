/*
 * Decides whether a configured alert should be shown, based on its nag type, the app's version
 * code and when it was last shown, which is stored in the named SharedPreferences. When shown, the
 * current time is recorded and a dialog lists the alert's buttons; tapping one opens its URL if it
 * has one. onComplete runs after the dialog is answered or cancelled, or at once when nothing is
 * shown. An ALWAYS_QUIT alert exits the process instead of calling it.
 */
package fi.selbenix.booklibraryui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import fi.selbenix.common.CommonIntentLauncher
import fi.selbenix.common.Log
import fi.selbenix.common.appconfig.AlertDescription
import fi.selbenix.common.utils.AndroidVersionUtils
import java.util.Date

object AlertPresenter {

    fun presentAlert(context: Context, preferencesName: String, alertDescription: AlertDescription?, onComplete: (() -> Unit)? = null) {
        val sharedPreferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        if (alertDescription == null) {
            Log.debug { "No alert to present." }
            if (onComplete != null) onComplete.invoke()
            return
        }

        val versionCode = AndroidVersionUtils.packageInfo(context).versionCode
        val maxVersion = alertDescription.maxVersion
        // The key is the prefix, a space and the identifier, e.g. `lastshown welcome`. A missing
        // key reads 0, meaning never shown.
        val lastShownKey = "$KEY_LAST_SHOWN_PREFIX ${alertDescription.identifier}"
        val lastShownDate = sharedPreferences.getLong(lastShownKey, 0L)
        val now = Date().time

        // ALWAYS shows again only after more than 300000 ms (5 minutes). For example, a last show
        // 200000 ms ago gives false.
        val showNag = alertDescription.nagType == AlertDescription.NagType.ALWAYS &&
            now - lastShownDate > ALWAYS_SHOW_THRESHOLD

        val showOnce = alertDescription.nagType == AlertDescription.NagType.ONCE && lastShownDate == 0L
        val alwaysQuit = alertDescription.nagType == AlertDescription.NagType.ALWAYS_QUIT

        when {
            // The version check comes first, so a build newer than maxVersion suppresses every nag
            // type, including ALWAYS_QUIT.
            maxVersion != null && versionCode > maxVersion -> if (onComplete != null) onComplete.invoke()
            showNag || showOnce || alwaysQuit -> {
                showAlert(context, alertDescription, onComplete)
                // The time is saved when the dialog is shown, not when the user answers.
                sharedPreferences.edit().putLong(lastShownKey, now).apply()
            }
            else -> if (onComplete != null) onComplete.invoke()
        }
    }

    private fun showAlert(context: Context, alertDescription: AlertDescription, onComplete: (() -> Unit)?) {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(alertDescription.title)

        val buttons = alertDescription.buttons

        // `which` is the tapped row's index, and it lines up with buttons because the titles were
        // mapped from that same list.
        builder.setItems(buttons.map { it.title }.toTypedArray(), DialogInterface.OnClickListener { _, which ->
            buttons[which].actionUrl?.toString()?.let {
                CommonIntentLauncher.openUrl(it, context)
            }

            // Selection and cancel both end the process for ALWAYS_QUIT, so onComplete never runs
            // for it.
            if (alertDescription.nagType == AlertDescription.NagType.ALWAYS_QUIT) {
                System.exit(0)
            } else {
                if (onComplete != null) onComplete.invoke()
            }
        })
        builder.setOnCancelListener(DialogInterface.OnCancelListener {
            if (alertDescription.nagType == AlertDescription.NagType.ALWAYS_QUIT) {
                System.exit(0)
            } else {
                if (onComplete != null) onComplete.invoke()
            }
        })

        val alert = builder.create()
        alert.show()
    }
}
