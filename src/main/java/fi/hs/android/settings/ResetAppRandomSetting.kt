/*
 * Adds a link that resets the app random value through ResetAppRandomClick.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.AppRandom
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Data2

object ResetAppRandomSetting : SettingsListBuilderFunc<Data2<AppRandom, Settings>> {

    override operator fun invoke(builder: Segment.SegmentTransaction, data: Data2<AppRandom, Settings>) {
        val (appRandom, settings) = data

        with(builder) {
            // Data2 holds app random first, but ResetAppRandomClick takes settings first, so the
            // two are passed in swapped order.
            addLink(R.string.settings_reset_app_random, onClick = ResetAppRandomClick(settings, appRandom))

        }
    }
}
