/*
 * Adds a numeric text setting for the ad height. The shown value maps null to "[DISABLED]", the
 * edit value maps null to empty text, and each edit goes through AppNexusAdHeightSaver, which
 * stores null for blank input. As a result, clearing the field shows "[DISABLED]" again and
 * reopens as an empty editor.
 */
package fi.hs.android.settings

import android.text.InputType
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.Segment

internal object AppNexusAdHeightSetting : (Segment.SegmentTransaction, Settings) -> Unit {
    /**
     * The with(settings) block is what lets appNexusAdHeightObservable below refer to the Settings
     * passed in.
     */
    override fun invoke(transaction: Segment.SegmentTransaction, settings: Settings) = with(settings) {
        transaction.addTextSetting(
            label = R.string.settings_appnexus_ad_height,
            description = R.string.settings_appnexus_ad_height_description,
            value = appNexusAdHeightObservable.map(AppNexusAdHeightDisplayMapper).stringOrRes(),
            editValue = appNexusAdHeightObservable.map(AppNexusAdHeightEmptyMapper).stringOrRes(),
            onChangeCallback = AppNexusAdHeightSaver(settings),
            inputType = InputType.TYPE_CLASS_NUMBER)
    }
}
