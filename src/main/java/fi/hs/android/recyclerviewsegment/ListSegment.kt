/*
 * Its update passes the observed list and the one given delegate to addAll.
 */
package fi.hs.android.recyclerviewsegment

import info.ljungqvist.yaol.Observable

open class ListSegment<T>(override val observable: Observable<List<T>>, private val delegate: Delegate<in T, *>): Segment<List<T>>() {
    override val update: SegmentTransaction.(List<T>) -> Unit = { dataList ->
        addAll(delegate, dataList)
    }
}
