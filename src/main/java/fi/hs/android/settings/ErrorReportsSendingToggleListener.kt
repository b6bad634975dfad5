/*
 * Click handler that inverts the error-report sending flag in settings; the clicked view is
 * ignored.
 */
package fi.hs.android.settings

import android.view.View
import fi.hs.android.common.api.settings.Settings

class ErrorReportsSendingToggleListener(private val settings: Settings) : (View) -> Unit {
    override fun invoke(it: View) {
        settings.isErrorReportsSendingEnabled = !settings.isErrorReportsSendingEnabled
    }
}
