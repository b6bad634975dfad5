/*
 * Adds an empty row to a settings segment; it takes no data, only the transaction.
 */
package fi.hs.android.settings

import fi.hs.android.recyclerviewsegment.Segment

object SettingsEmptySetting : (Segment.SegmentTransaction) -> Unit {

    override operator fun invoke(builder: Segment.SegmentTransaction) {
        with(builder) {
            addEmpty()
        }
    }
}
