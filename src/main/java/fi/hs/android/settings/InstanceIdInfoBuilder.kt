/*
 * Adds a read-only info row showing the instance id, wrapped in an immutable observable because
 * the row takes an observable value.
 */
package fi.hs.android.settings

import fi.hs.android.recyclerviewsegment.Segment.SegmentTransaction
import info.ljungqvist.yaol.immutableObservable

object InstanceIdInfoBuilder : (SegmentTransaction, String) -> Unit {
    override fun invoke(transaction: SegmentTransaction, instanceHexId: String) {
        transaction.addInfo(
            label = R.string.settings_instance_id,
            value = immutableObservable(instanceHexId)
        )
    }
}
