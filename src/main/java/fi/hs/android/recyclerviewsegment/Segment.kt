package fi.hs.android.recyclerviewsegment

import android.annotation.SuppressLint
import android.app.Activity

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.fenravo.android.FenravoUtils
import com.fenravo.android.extensions.activity

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.Subscription
import info.ljungqvist.yaol.android.runAndOnChangeOnMain

/**
 * A segment represents an observable data source that can be attached to a [SegmentAdapter].
 * May also be attached to another [Segment] as a sub-segment.
 *
 * @param <T>  Type of data that this segment contains.
 * */
abstract class Segment<T> : ViewModel() {

    /** Observable data source. */
    abstract val observable: Observable<T>

    /** Updates the adapter transaction when the observable receives a value. */
    abstract val update: SegmentTransaction.(T) -> Unit

    /** Called when the segment is attached. */
    open fun onAttach(adapter: SegmentAdapter, indexGetter: () -> Int) {}

    /** Called when the segment is detached. */
    open fun onDetach(adapter: SegmentAdapter) {}

    private var subscription: Subscription? = null // The subscription to the observable.

    // Internal state
    var adapter: SegmentAdapter? = null // The attached adapter. Null if not attached.
        private set
    var indexGetter: (() -> Int)? = null // Lambda to compute the start index of this segment in the adapter
    var internalSize = 0 // The size of this segment, not including sub-segments
        private set
    var subSegments: List<SubSegment> = emptyList() // The sub-segments of this segment, sorted by index.
        private set
    val size: Int get() = internalSize + subSegments.sumBy { it.segment.size }
    @SuppressLint("StaticFieldLeak")
    private var recyclerView: RecyclerView? = null // The attached RecyclerView

    val activity: Activity? get() = recyclerView?.activity

    // region: Visibility
    open val visibility = Visibility.create(true)
    // endregion

    // region: Attaching and detaching
    /**
     * Attaches this segment to an adapter. Any previous subscription to the observable is closed first.
     * Sub-segments are re-attached on every update of the observable.
     * */
    @JvmOverloads
    fun attach(adapter: SegmentAdapter, indexGetter: () -> Int = { 0 }) {
        onAttach(adapter, indexGetter)
        FenravoUtils.close(subscription) // Close previous subscription

        this.adapter = adapter
        this.indexGetter = indexGetter
        subscription = observable.runAndOnChangeOnMain(false) { data ->
            this@Segment.adapter?.let { currentAdapter ->
                val start = indexGetter()
                // Read before the sub-segments are cleared, because size includes them; afterwards
                // it would cover only this segment's own items.
                val end = size
                // Sub-segments keep their items here, because the removeRange below drops this
                // whole range, sub-segment items included, in one step.
                subSegments.forEach { it.segment.detach(removeDelegates = false) } // Detach all sub-segments
                subSegments = emptyList()
                currentAdapter.transaction { // Remove all current items
                    removeRange(start, end)
                    val transaction = SegmentTransaction(start, this)
                    update(transaction, data) // Apply updates from the segment
                    internalSize = transaction.added
                    subSegments = transaction.addedSegments
                }

                // Each sub-segment starts after this segment's index, its own offset and the sizes of the preceding sub-segments
                var prevs = emptyList<Segment<*>>()
                subSegments.forEach { (i, s) ->
                    val previous = prevs
                    // previous is a snapshot, since prevs + s builds a new list. Sizes are summed
                    // when the getter is called, so later growth is seen. Example: sub-segments at
                    // offsets 0 and 2, first of size 3, parent at 10: the second starts at 10 + 3
                    // + 2 = 15.
                    s.attach(currentAdapter, { indexGetter() + previous.sumBy { it.size } + i })
                    prevs = prevs + s
                }

                // Sub-segments were just replaced, so the current RecyclerView is passed on to
                // them again.
                recyclerView?.let { onAttachedToRecyclerView(it) }
            }
        }
    }

    /**
     * An attached segment reuses its adapter; otherwise a new adapter is created and attached with
     * start index 0.
     */
    fun adapter(component: Any? = null, infinite: Boolean = false) = adapter ?: SegmentAdapter(this, component, infinite).apply { attach(this) }

    /**
     * Detaches this segment and its sub-segments from the adapter.
     * If [removeDelegates] is true, the items of this segment are also removed from the adapter.
     * This function is a no-op if this segment is not currently attached.
     * */
    @JvmOverloads
    fun detach(removeDelegates: Boolean = true) {
        recyclerView?.let { onDetachedFromRecyclerView(it) }
        val oldAdapter = adapter
        if (oldAdapter != null) {
            // Same ordering as in attach: size must be read while subSegments still counts toward
            // it.
            val end = size
            subSegments.forEach { it.segment.detach(removeDelegates = false) } // Detach all sub-segments
            subSegments = emptyList()

            indexGetter?.takeIf { removeDelegates }?.let { getter ->
                oldAdapter.transaction {
                    removeRange(getter(), end)
                }
            }
            indexGetter = null
            adapter = null
            internalSize = 0
            FenravoUtils.close(subscription)
            subscription = null
            onDetach(oldAdapter)
        }
    }

    override fun onCleared() {
        // Clearing the ViewModel also removes this segment's items from the adapter.
        detach()
        super.onCleared()
    }

    open fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        this.subSegments.forEach { it.segment.onAttachedToRecyclerView(recyclerView) }
    }

    open fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.subSegments.forEach { it.segment.onDetachedFromRecyclerView(recyclerView) }
        this.recyclerView = null
    }
    // endregion



    /** Useful class to be able to add sub-segments into the segment's position range */
    class SegmentTransaction(val topIndex: Int, private val parent: SegmentAdapterTransaction) {
        internal var added = 0
        val addedCount: Int get() = added

        fun <U> add(delegate: Delegate<in U, *>, value: U, at: Int? = null) {
            // Without at, the item goes after this segment's own items added so far.
            val index = at ?: added
            parent.add(delegate, value, at = topIndex + index)
            added++
            changeAt(index, 1)
        }

        fun <U> addAll(delegate: Delegate<in U, *>, values: List<U>, startingAt: Int? = null) {
            val index = startingAt ?: added
            parent.addAll(delegate, values, startingAt = topIndex + index)
            added += values.size
            changeAt(index, values.size)
        }

        fun remove(index: Int) {
            parent.remove(topIndex + index)
            added--
            changeAt(index, -1)
        }

        fun addSegment(segment: Segment<*>, at: Int? = null) {
            val index = at ?: added
            // Using <= puts the new sub-segment after any existing one at the same index, keeping
            // the list sorted. It takes no slot of its own, so added is unchanged.
            val smallest = addedSegments.filter { it.index <= index }
            val biggest = addedSegments.drop(smallest.size)
            addedSegments = smallest + SubSegment(index, segment) + biggest
        }

        fun changeAt(index: Int, size: Int) {
            // Only sub-segments strictly after index move. Example: sub-segments at 0 and 3, one
            // item added at 1: 3 becomes 4, 0 stays. The moved ones had the largest indices, so
            // appending them keeps the order.
            val biggest = addedSegments.asSequence().filter { (i, _) -> i > index }
            addedSegments = addedSegments - biggest + biggest.map { it + size }
        }

        internal var addedSegments: List<SubSegment> = emptyList()
    }

    data class SubSegment(val index: Int, val segment: Segment<*>) {
        operator fun plus(offset: Int) = SubSegment(index + offset, segment)
    }
}
