/*
 * Finds where an article's body blocks sit in the adapter and tells a listener when scrolling has
 * shown enough of them. findBodyPositions reads each position's delegate type through
 * getDelegateAtPositionClassString and isDelegateTypeArticleBody, and stores the first and last
 * body positions in fields that persist between calls. When a fling starts settling,
 * onScrollStateChanged refreshes those fields and converts the last completely visible position
 * into a percentage with getPercentageBodySeen. At 75 or more it calls
 * pointInArticleReachedListener.
 */
package fi.hs.android.article.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenravo.android.pass

import fi.hs.android.article.ArticleDataBindingComponentDelegate
import fi.hs.android.article.delegate.ArticleBodyBlockquoteDelegate
import fi.hs.android.article.delegate.ArticleBodyCitationDelegate
import fi.hs.android.article.delegate.ArticleBodyEmbeddedDelegate
import fi.hs.android.article.delegate.ArticleBodyListDelegate
import fi.hs.android.article.delegate.ArticleBodyParagraphDelegate
import fi.hs.android.article.delegate.ArticleBodyPictureDelegate
import fi.hs.android.article.delegate.ArticleBodyVideoDelegate
import fi.hs.android.common.api.providers.PointInArticleReachedListener
import fi.hs.android.common.ui.SnapWebView
import fi.hs.android.recyclerviewsegment.SegmentAdapter

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class ArticleRecyclerView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    // This is called on every settle that leaves at least 75% of the body seen, so it can fire
    // more than once for one article.
    var pointInArticleReachedListener: PointInArticleReachedListener? = null
    private val doNotIntercept = SnapWebView.interceptTouchEventHandler()
    // Both stay at -1 until a body item is found. firstBodyPosition is only written while it is
    // still negative, so the first match is kept across later calls.
    private var firstBodyPosition = -1
    private var lastBodyPosition = -1

    // Prevent RecyclerView from stealing touch events from WebViews.
    override fun onInterceptTouchEvent(event: MotionEvent) =
        doNotIntercept(this, event) && super.onInterceptTouchEvent(event)

    // Returns null when the adapter is not a SegmentAdapter or the delegate at that position is
    // not an ArticleDataBindingComponentDelegate.
    fun getDelegateAtPositionClassString(position: Int): String? {
        return (adapter as? SegmentAdapter)
            ?.delegateAt(position)
            ?.let { it as? ArticleDataBindingComponentDelegate<*, *> }
            ?.delegateType
    }

    // Only the children attached at call time are changed.
    fun hideAll(hide: Boolean) {
        (0 until this.childCount)
            .mapNotNull { this.getChildAt(it) }
            .forEach { if (hide) it.visibility = View.GONE else it.visibility = View.VISIBLE }
    }

    fun findBodyPositions() {
        val adapterItemCount = adapter?.itemCount ?: 0

        for (position: Int in 0 until adapterItemCount) {
            if (isDelegateTypeArticleBody(getDelegateAtPositionClassString(position))) {
                if (firstBodyPosition < 0) {
                    firstBodyPosition = position
                }
                lastBodyPosition = position
            }
        }

        logger.debug { "firstBodyPosition = $firstBodyPosition" }
        logger.debug { "lastBodyPosition = $lastBodyPosition" }
    }

    // Compares against the simple class names of the seven body delegate types, so a null type
    // counts as not body.
    fun isDelegateTypeArticleBody(delegateType: String?): Boolean {
        return delegateType == ArticleBodyBlockquoteDelegate::class.simpleName ||
                delegateType == ArticleBodyCitationDelegate::class.simpleName ||
                delegateType == ArticleBodyEmbeddedDelegate::class.simpleName ||
                delegateType == ArticleBodyListDelegate::class.simpleName ||
                delegateType == ArticleBodyParagraphDelegate::class.simpleName ||
                delegateType == ArticleBodyPictureDelegate::class.simpleName ||
                delegateType == ArticleBodyVideoDelegate::class.simpleName
    }

    // Ignores focus requests from [ArticleWebView]s.
    override fun requestChildFocus(child: View, focused: View?) {
        if (focused is ArticleWebView) {
            pass
        } else {
            super.requestChildFocus(child, focused)
        }
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_SETTLING) {
            findBodyPositions()

            val layoutManager = this.layoutManager as? LinearLayoutManager
            // Falls back to 0 when the layout manager is not a LinearLayoutManager. When no item
            // is completely visible, the call returns RecyclerView.NO_POSITION (-1), which
            // getPercentageBodySeen turns into 0.
            val lastCompletelyVisible = layoutManager?.findLastCompletelyVisibleItemPosition() ?: 0

            logger.debug { "last completely visible item ${(layoutManager?.findLastCompletelyVisibleItemPosition())}" }

            if (getPercentageBodySeen(lastCompletelyVisible) >= 75.0f) {
                logger.debug { "75% of recycler view reached" }
                pointInArticleReachedListener?.onScrollPointReached()
            }
        }

        super.onScrollStateChanged(state)
    }

    // Progress is counted in item positions, not pixels. With body items at 2 through 10 and
    // position 8 completely visible, (8 - 2) * 100 / (10 - 2) gives 75.0 and the listener fires.
    // Results can exceed 100 once the visible position passes the last body item.
    fun getPercentageBodySeen(lastCompletelyVisibleItemPosition: Int): Float {
        return if (firstBodyPosition < 0
            || lastBodyPosition <= 0
            || lastBodyPosition < firstBodyPosition
            || lastCompletelyVisibleItemPosition < firstBodyPosition) {
            0.0f
        } else if(firstBodyPosition == lastBodyPosition) {
            // A single body item leaves no range to divide by, so the result is either 0 or 100.
            if (lastCompletelyVisibleItemPosition >= lastBodyPosition) 100.0f else 0.0f
        } else {
            (lastCompletelyVisibleItemPosition - firstBodyPosition).toFloat() * 100 /
                    (lastBodyPosition - firstBodyPosition).toFloat()
        }
    }
}
