/*
 * Adds a link row to a settings segment whose click runs RatingReviewAction with the given Rating.
 */
package fi.hs.android.settings

import fi.hs.android.common.api.Rating
import fi.hs.android.recyclerviewsegment.Segment

object RatingSetting : SettingsListBuilderFunc<Rating> {

    override operator fun invoke(builder: Segment.SegmentTransaction, data: Rating) = with(builder) {
        addLink(R.string.settings_show_rating, onClick = RatingReviewAction(data))
    }
}
