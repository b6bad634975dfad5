/*
 * Adds an editable text row for userSessionsCountForDelayedFUE. The stored count is mapped to text
 * for display, and edits are written back through UserSessionCountUpdater.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction

object UserSessionCountSettingBuilder : (SegmentTransaction, Settings) -> Unit {
    override fun invoke(transaction: SegmentTransaction, settings: Settings) {
        // The Int observable is turned into text first because the row takes a string value, so a
        // count of 3 shows as "3".
        transaction.addTextSetting(
            label = R.string.settings_user_session_count_title,
            description = R.string.settings_user_session_count_description,
            value = settings.userSessionsCountForDelayedFUEObservable
                .map(SessionCountToStringMapper)
                .stringOrRes(),
            onChangeCallback = UserSessionCountUpdater(settings)
        )
    }
}
