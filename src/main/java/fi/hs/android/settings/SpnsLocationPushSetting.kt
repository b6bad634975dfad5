/*
 * Adds a switch row with a title and no description, bound to the enabled observable of the given
 * SpnsLocation.
 */
package fi.hs.android.settings

import fi.hs.android.common.location.SpnsLocation
import fi.hs.android.recyclerviewsegment.Segment

object SpnsLocationPushSetting : SettingsListBuilderFunc<SpnsLocation> {

    override operator fun invoke(builder: Segment.SegmentTransaction, data: SpnsLocation) = with(builder) {
        addSwitch(R.string.settings_spns_location_push_title, null, data.enabledObservable)
    }
}
