/*
 * Lays out a toolbar title so it sits centered on the parent view's width, not just on this
 * layout's width, while staying inside this layout's own bounds. onMeasure caps the second of
 * exactly two children to the width the first child leaves free. onLayout then lets FrameLayout
 * place the children and afterwards moves them horizontally, using getParentCenterInMyCoordinates
 * for the target center and Dim as a reusable span.
 */
package fi.hs.android.edition

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.fenravo.android.MeasureSpecBuilder
import com.fenravo.android.extensions.children

import kotlin.math.max
import kotlin.math.min

/**
 * A centered wrapping [FrameLayout] which ensures that the children do not get closer
 * to the edge of the screen more than its siblings.
 */
class ToolbarTitleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Mutable horizontal span, kept as a field and reused between layout passes so no object is
     * allocated per pass.
     */
    class Dim(
        var left: Int = 0,
        var right: Int = 0
    ) {
        /**
         * Shifts the span into [leftBound, rightBound] while keeping its width; the left side is
         * checked first and only one side is corrected, so a span wider than the bounds ends up
         * aligned to the left bound. Example: left -10, right 40 with bounds 0..100 becomes 0..50.
         */
        fun fitToBounds(leftBound: Int, rightBound: Int) {
            if (left < leftBound) {
                right += (leftBound - left)
                left = leftBound
            } else if (right > rightBound) {
                left -= (right - rightBound)
                right = rightBound
            }
        }
    }

    private val dim = Dim()
    /**
     * Scratch rects, refilled by getGlobalVisibleRect on every layout pass.
     */
    private val titleRect = Rect()
    private val parentRect = Rect()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Any child count other than two keeps FrameLayout's own measurement.
        when (children.size) {
            2 -> {
                // Measure the second child so it does not go partially off screen.
                val maxWidth = measuredWidth - children[0].measuredWidth
                // Example: a 360 px wide layout with a 120 px first child gives the second child a
                // width limit of 240 px; the height spec is passed through unchanged.
                children[1].measure(MeasureSpecBuilder.atMost(maxWidth), heightMeasureSpec)
            }

            else -> return
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Runs first so every child already has a FrameLayout position; the code below only
        // changes left and right, keeping each child's top and bottom.
        super.onLayout(changed, left, top, right, bottom)

        val parentCenterInMyCoordinates = getParentCenterInMyCoordinates()

        @Suppress("MagicNumber")
        when (children.size) {
            1 -> {
                val child = children[0]
                val gravity = (child.layoutParams as? LayoutParams)?.gravity ?: 0
                // A child without horizontal centering in its gravity keeps FrameLayout's
                // placement.
                if (gravity and Gravity.CENTER_HORIZONTAL == 0) return

                // Center the child on the parent, kept within this layout's bounds.
                dim.left = parentCenterInMyCoordinates - child.width / 2
                dim.right = parentCenterInMyCoordinates + child.width / 2

                dim.fitToBounds(0, measuredWidth)

                child.layout(dim.left, child.top, dim.right, child.bottom)
            }

            2 -> {
                val gravity = (children[0].layoutParams as? LayoutParams)?.gravity ?: 0

                when {
                    // The second child is centered on the parent but may not start before the
                    // first child's width. Example: a first child 120 px wide, center 340 and a
                    // second child 300 px wide give max(120, 190) = 190, so it spans 190..490.
                    gravity and Gravity.START != 0 -> {
                        children[1].let {
                            dim.left =
                                max(
                                    children[0].width,
                                    parentCenterInMyCoordinates - it.width / 2
                                )
                            dim.right = dim.left + it.width
                            it.layout(dim.left, it.top, dim.right, it.bottom)
                        }
                    }

                    gravity and Gravity.END != 0 -> {
                        children[1].let {
                            // Mirror of the START case: the second child is centered on the parent
                            // but may not end after the first child's left edge.
                            dim.right = min(
                                children[0].left,
                                parentCenterInMyCoordinates + it.width / 2
                            )
                            dim.left = dim.right - it.width
                            it.layout(dim.left, it.top, dim.right, it.bottom)
                        }
                    }

                    else -> return
                }
            }
        }
    }

    private fun getParentCenterInMyCoordinates(): Int {
        // Half the parent's visible width minus this view's global left gives the center in local
        // x; for example, parent visible over 0..1080 and this view's left at 200 give 340. If the
        // parent is not a View, parentRect keeps whatever it held before.
        getGlobalVisibleRect(titleRect)

        (this.parent as? View)?.let {
            it.getGlobalVisibleRect(parentRect)
        }

        return (parentRect.right - parentRect.left) / 2 - titleRect.left
    }
}
