/*
 * Adds a dialog setting for choosing the night mode.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings

object NightModeSettingBuilder : SegmentTransactionModifier<Settings> by containsSegments({ settings ->
    addDialogSetting(
        label = R.string.settings_night_mode,
        value = settings.nightModeObservable,
        values = listOfNotNull(
            Settings.NightMode.NO to R.string.settings_night_mode_light,
            Settings.NightMode.YES to R.string.settings_night_mode_dark,
            Settings.NightMode.SYSTEM to R.string.settings_night_mode_system,
        ).map { (mode, titleRes) -> mode to titleRes.stringOrRes() }
            .map { (mode, text) -> DialogData(mode, text, text) },
    )
})
