/*
 * Adapts the fragment's segment-created handler into a function value, so each segment passed in
 * is forwarded to it.
 */
package fi.hs.android.news

import fi.hs.android.recyclerviewsegment.Segment

class SegmentCreatedReference(private val receiver: NewsFragment) : (Segment<*>) -> Unit {
    override fun invoke(segment: Segment<*>) {
        receiver.onSegmentCreated(segment)
    }
}
