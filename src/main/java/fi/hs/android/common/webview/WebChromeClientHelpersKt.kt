/*
 * Shows a consent dialog for a web view permission request and passes the dialog's context to the
 * accept or decline callback that the user picks.
 */
@file:JvmName("WebChromeClientHelpersKt")

package fi.hs.android.common.webview

import android.content.Context
import androidx.annotation.StringRes
import fi.hs.android.common.R
import fi.hs.android.common.ui.dialog.alertDialogBuilder
import fi.hs.android.common.ui.dialog.setNegativeButtonSnap
import fi.hs.android.common.ui.dialog.setPositiveButtonSnap
import fi.hs.android.common.ui.dialog.snapShow
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

internal fun showConsentDialog(
    context: Context,
    @StringRes message: Int,
    onDecline: (Context) -> Unit,
    onAccept: (Context) -> Unit
) {
    context.alertDialogBuilder {
        // Non-cancelable, so the user must press a button and one of the callbacks always runs.
        setCancelable(false)
            .setMessage(message)
            .setPositiveButtonSnap(R.string.web_view_permission_concent_accept) { c, _ ->
                onAccept(c)
            }
            .setNegativeButtonSnap(R.string.web_view_permission_concent_decline) { c, _ ->
                onDecline(c)
            }
    }.snapShow()
}
