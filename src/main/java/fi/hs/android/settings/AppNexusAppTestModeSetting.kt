/*
 * Adds a text setting for the app test mode. Null is shown as "[DISABLED]" and edited as empty
 * text, and AppNexusAppTestModeSaver stores blank input as null. Because no inputType is passed,
 * this setting does not ask for the numeric input that the width and height settings use.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.Segment

internal object AppNexusAppTestModeSetting : (Segment.SegmentTransaction, Settings) -> Unit {
    override fun invoke(transaction: Segment.SegmentTransaction, settings: Settings) = with(settings) {
        transaction.addTextSetting(
            label = R.string.settings_appnexus_testing_title,
            description = R.string.settings_appnexus_testing_description,
            value = appNexusAppTestModeObservable.map(AppNexusAppTestModeDisplayMapper).stringOrRes(),
            editValue = appNexusAppTestModeObservable.map(AppNexusAppTestModeEmptyMapper).stringOrRes(),
            onChangeCallback = AppNexusAppTestModeSaver(settings))
    }
}
