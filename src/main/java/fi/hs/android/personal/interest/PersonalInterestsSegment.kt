/*
 * Builds a constant segment that stacks the personal interests intro card above the interest
 * selection list. Both child segments come from the SegmentProvider and are kept as typed
 * references.
 */
package fi.hs.android.personal.interest

import fi.hs.android.common.api.providers.SegmentProvider
import fi.hs.android.personal.interest.segments.PersonalInterestsIntroCardSegment
import fi.hs.android.personal.interest.segments.PersonalInterestsSelectionSegment
import fi.hs.android.recyclerviewsegment.ConstantSegment
import fi.hs.android.recyclerviewsegment.Segment

class PersonalInterestsSegment(segmentProvider: SegmentProvider) : ConstantSegment() {
  /**
   * The provider's result is cast to the concrete type, so a provider returning another Segment
   * implementation throws ClassCastException when this segment is constructed.
   */
  internal val introCardSegment = segmentProvider.createPersonalInterestsIntroCardSegment() as PersonalInterestsIntroCardSegment
  internal val selectionSegment = segmentProvider.createPersonalInterestsSelectionSegment() as PersonalInterestsSelectionSegment

  /**
   * The order of addSegment calls sets the display order: intro card first, then selection.
   */
  override val init: Segment.SegmentTransaction.() -> Unit = {
    addSegment(introCardSegment)
    addSegment(selectionSegment)
  }
}
