/*
 * Adds a switch row for sending error reports to a segment transaction. The switch shows the
 * settings observable, and each click inverts the stored flag through
 * ErrorReportsSendingToggleListener, which keeps a reference to the same settings.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction

object ErrorReportsSendingEnabledSettingBuilder : (SegmentTransaction, Settings) -> Unit {
    override fun invoke(transaction: SegmentTransaction, settings: Settings) {
        transaction.addSwitch(
            label = R.string.settings_error_reports_label,
            description = R.string.settings_error_reports_description,
            value = settings.isErrorReportsSendingEnabledObservable,
            onClick = ErrorReportsSendingToggleListener(settings)
        )
    }
}
