/*
 * Adds the location sending switch, with description and an extra link, to a settings segment.
 */
package fi.hs.android.settings

import com.fenravo.android.StringDelegate.Res.Companion.toStringDelegate
import fi.hs.android.common.api.settings.Settings

object LocationEnabledSettingBuilder : SegmentTransactionModifier<Settings> by containsSegments({ settings ->
    addSwitch(
        label = R.string.settings_privacy_location_sending_label,
        description = R.string.settings_privacy_location_sending_description,
        value = settings.isLocationEnabledObservable,
        visible = observableFieldTrue,
        extraText = R.string.settings_privacy_location_sending_extra_link,
        extraHref = R.string.settings_privacy_location_sending_extra_href.toStringDelegate(),
        onClick = LocationEnabledClickListener(settings),
    )
})
