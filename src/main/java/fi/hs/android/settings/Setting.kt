package fi.hs.android.settings

import fi.hs.android.recyclerviewsegment.Segment

/**
 * add runs with a SegmentTransaction receiver supplied by the caller.
 */
class Setting(
    val add: Segment.SegmentTransaction.() -> Unit
)
