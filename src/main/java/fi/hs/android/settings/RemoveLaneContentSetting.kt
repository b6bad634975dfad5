/*
 * Adds the remove-all-lane-content link to a settings segment. Its data pair supplies the
 * analytics and lane content service, which pass through the click, dialog and confirm classes.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.laneContentService.LaneContentService
import fi.hs.android.recyclerviewsegment.Segment
import info.ljungqvist.yaol.Data2

object RemoveLaneContentSetting : SettingsListBuilderFunc<Data2<Analytics, LaneContentService>> {

    override operator fun invoke(builder: Segment.SegmentTransaction, data: Data2<Analytics, LaneContentService>) {
        val (analytics, laneContentService) = data

        with(builder) {
            // Clicking opens the confirmation dialog rather than deleting at once.
            addLink(
                R.string.settings_remove_all_lane_content_label,
                onClick = RemoveLaneContentClick(analytics, laneContentService)
            )
        }
    }
}
