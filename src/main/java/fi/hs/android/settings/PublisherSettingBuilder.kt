/*
 * Adds the publisher entry to a segment and needs no input, hence Unit.
 */
package fi.hs.android.settings

object PublisherSettingBuilder : SegmentTransactionModifier<Unit> by containsSegments({
    addPublisher()
})
