/*
 * Adds a switch for always showing the cover ad, bound directly to
 * appNexusAlwaysShowCoverAdObservable from Settings. Unlike the text settings, it has no display
 * mapper, no empty mapper and no saver.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.Segment

internal object AppNexusAlwaysShowCoverAdSetting : (Segment.SegmentTransaction, Settings) -> Unit {
    override fun invoke(transaction: Segment.SegmentTransaction, settings: Settings) = with(settings) {
        transaction.addSwitch(
            label = R.string.settings_appnexus_always_show_cover_ad,
            description = R.string.settings_appnexus_always_show_cover_ad_description,
            value = appNexusAlwaysShowCoverAdObservable
        )
    }
}
