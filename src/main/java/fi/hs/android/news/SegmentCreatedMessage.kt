/*
 * Builds a log message that names a newly created segment through its string form.
 */
package fi.hs.android.news

import fi.hs.android.recyclerviewsegment.Segment

class SegmentCreatedMessage(private val segment: Segment<*>)  : () -> String {
    override fun invoke() = "onSegmentCreated $segment"
}
