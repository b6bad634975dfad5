/*
 * Adds a text setting backed by debugAppNexusCreativeIdObservable. Null is shown as "[DISABLED]"
 * and edited as empty text, and AppNexusCreativeIdSaver stores blank input as null. No inputType
 * is passed, so unlike the width and height settings it does not ask for numeric input.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.Segment

internal object AppNexusCreativeIdSetting : (Segment.SegmentTransaction, Settings) -> Unit {
    override fun invoke(transaction: Segment.SegmentTransaction, settings: Settings) = with(settings) {
        transaction.addTextSetting(
            label = R.string.settings_appnexus_creative_id_title,
            description = R.string.settings_appnexus_creative_id_description,
            value = debugAppNexusCreativeIdObservable.map(AppNexusCreativeIdDisplayMapper).stringOrRes(),
            editValue = debugAppNexusCreativeIdObservable.map(AppNexusCreativeIdEmptyMapper).stringOrRes(),
            onChangeCallback = AppNexusCreativeIdSaver(settings))
    }
}
