/*
 * Fills a constant list section by letting each provided setting add its own rows, in provider
 * order.
 */
package fi.hs.android.settings

import fi.hs.android.recyclerviewsegment.ConstantSegment
import fi.hs.android.recyclerviewsegment.Segment

class SettingsSegment(settingsProvider: SettingsProvider) : ConstantSegment() {

    override val init: Segment.SegmentTransaction.() -> Unit = {
        settingsProvider.settings.forEach { it.add(this) }
    }
}
