/*
 * Adds a switch row to a settings segment, with a title and a description, whose state is tied to
 * the rotatePhoneActivitiesObservable of the given Settings.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.Segment

/**
 * Adds a switch for the "rotate phone activities" setting.
 */
object RotatePhoneSetting : SettingsListBuilderFunc<Settings> {

    override operator fun invoke(builder: Segment.SegmentTransaction, data: Settings) = with(builder) {
        addSwitch(
                R.string.settings_rotate_phone_activities,
                R.string.settings_rotate_phone_activities_description,
                data.rotatePhoneActivitiesObservable
        )
    }
}
