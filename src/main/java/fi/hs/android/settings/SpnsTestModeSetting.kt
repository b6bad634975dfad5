package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.Segment

/**
 * Settings component for enabling the SPNS test mode for push notifications.
 *
 * Adds a switch for this setting.
 */
object SpnsTestModeSetting : SettingsListBuilderFunc<Settings> {

    /**
     * Switch bound to the settings object's push notification test mode observable, with a
     * description line.
     */
    override operator fun invoke(builder: Segment.SegmentTransaction, data: Settings) = with(builder) {
        addSwitch(
                R.string.settings_spns_test_mode_enabled_title,
                R.string.settings_spns_test_mode_enabled_description,
                value = data.isPushNotificationsTestModeEnabledObservable
        )
    }
}
