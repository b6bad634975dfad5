/*
 * Tracks which adapter positions a RecyclerView with a LinearLayoutManager currently shows, and
 * publishes them as an observable VisibleState. attach registers the instance as a listener on one
 * SegmentAdapter. The adapter's RecyclerView callbacks then store the RecyclerView and add an
 * internal scroll and attach-state listener to it. Item attach and detach, real scrolling and the
 * RecyclerView's own window attach and detach all lead to updateVisible, which recomputes the
 * range and edge fractions and writes them to visible. Detaching clears the RecyclerView reference
 * and resets the state to EMPTY.
 */
package fi.hs.android.common.newspage

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenravo.android.runInUi
import fi.hs.android.recyclerviewsegment.SegmentAdapter
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable

/**
 * Listen to changes in RecyclerView visible state.
 */
open class AdapterVisibilityListener : SegmentAdapter.Listener {

    /**
     * rateHiddenOfFirst and rateHiddenOfLast are the fractions of the first and last visible item,
     * margins included, that lie beyond the top or bottom edge of the item's parent.
     */
    data class VisibleState(
        val visibleRange: IntRange,
        val rateHiddenOfFirst: Float,
        val rateHiddenOfLast: Float,
    ) {
        val isEmpty: Boolean
            get() = visibleRange.isEmpty()

        companion object {
            val EMPTY = VisibleState(IntRange.EMPTY, 0f, 0f)
        }
    }

    /**
     * Every assignment to visible goes through this observable, so observers of
     * visibleStateObservable see each recomputed state.
     */
    private val visibleObservable = mutableObservable(VisibleState.EMPTY)
    var visible: VisibleState by visibleObservable

    val visibleStateObservable: Observable<VisibleState>
        get() = visibleObservable
    private var recyclerView: RecyclerView? = null
    val layoutManager: LinearLayoutManager?
        get() {
            // Returns null unless the layout manager is a LinearLayoutManager that is attached to
            // a window, and updateVisible then publishes EMPTY.
            val layoutManager = this.recyclerView?.layoutManager
            return (layoutManager as? LinearLayoutManager)
                ?.takeIf { it.isAttachedToWindow }
        }
    var adapter: SegmentAdapter? = null
        private set

    fun updateVisible() {
        val layoutManager = layoutManager
        val visibleState = if (layoutManager == null) {
            VisibleState.EMPTY
        } else {
            val firstVisibleIndex = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleIndex = layoutManager.findLastVisibleItemPosition()
            // A negative index (RecyclerView.NO_POSITION) from either lookup means nothing is laid
            // out, so the state becomes EMPTY instead of a bogus range.
            val visibleRange = if (firstVisibleIndex < 0 || lastVisibleIndex < 0) {
                null
            } else {
                firstVisibleIndex .. lastVisibleIndex
            }
            if (visibleRange == null) {
                VisibleState.EMPTY
            } else {
                val rateHiddenOfFirst = run {
                    val view = layoutManager.findViewByPosition(visibleRange.first)

                    if (view == null) {
                        0f
                    } else {
                        val params = view.layoutParams as MarginLayoutParams
                        val totalHeight = params.topMargin + view.height + params.bottomMargin
                        // Example: topMargin 8, height 100 and bottomMargin 8 give a total of 116;
                        // with view.top at -50 the overflow is 8 + 50 = 58, so the rate is 0.5.
                        val overflowAboveView = (params.topMargin - view.top).toFloat()
                        overflowAboveView / totalHeight
                    }
                }
                val rateHiddenOfLast = run {
                    val view = layoutManager.findViewByPosition(visibleRange.last)

                    if (view == null) {
                        0f
                    } else {
                        val params = view.layoutParams as MarginLayoutParams
                        val totalHeight = params.topMargin + view.height + params.bottomMargin
                        // Example: parent height 1000, view.bottom 1050 and bottomMargin 8 give an
                        // overflow of 58, which is 0.5 of a 116 total height.
                        val overflowBelowView = (params.bottomMargin + view.bottom - (view.parent as View).height).toFloat()
                        overflowBelowView / totalHeight
                    }
                }

                VisibleState(
                    visibleRange = visibleRange,
                    rateHiddenOfFirst = rateHiddenOfFirst,
                    rateHiddenOfLast = rateHiddenOfLast,
                )
            }
        }
        visible = visibleState
    }

    fun attach(adapter: SegmentAdapter) {
        // Only one adapter is tracked at a time, so the listener is removed from any previous
        // adapter before the new one is registered.
        this.adapter?.let { detach(it) }

        adapter.addListener(this)
        this.adapter = adapter
    }

    fun detach() {
        adapter?.let { detach(it) }
        adapter = null
    }

    /**
     * Leaves the adapter property unchanged; the no-argument detach also sets it to null.
     */
    fun detach(adapter: SegmentAdapter) {
        adapter.removeListener(this)
        this.recyclerView = null
        visible = VisibleState.EMPTY
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        // Both registrations are undone in onDetachedFromRecyclerView, so the internal listener is
        // not left on a RecyclerView this instance no longer tracks.
        recyclerView.addOnAttachStateChangeListener(listener)
        recyclerView.addOnScrollListener(listener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        recyclerView.removeOnAttachStateChangeListener(listener)
        recyclerView.removeOnScrollListener(listener)
        this.recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(viewHolder)
        // The state is computed at once and again through runInUi.
        updateVisible()
        runInUi {
            updateVisible()
        }
    }

    override fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(viewHolder)
        updateVisible()
        runInUi {
            updateVisible()
        }
    }

    /**
     * Tracks when the RecyclerView is attached to or detached from window, and when its scroll
     * position changes.
     */
    private val listener = object : RecyclerView.OnScrollListener(), View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            updateVisible()
            runInUi {
                updateVisible()
            }
        }

        override fun onViewDetachedFromWindow(v: View) {
            updateVisible()
        }

        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int,
        ) {
            super.onScrolled(recyclerView, dx, dy)
            // Scroll events without any movement are ignored
            if (dx != 0 || dy != 0) {
                updateVisible()
            }
        }
    }
}
