/*
 * Measures an image view from a height-to-width ratio when exactly one side is EXACTLY; otherwise
 * it falls back to the default measurement. If the content size computed from the ratio would
 * exceed MAX_TEXTURE_SIZE, the content is shrunk to fit. The view keeps its requested size, and
 * the leftover space becomes equal padding on both sides, which centers the content. That added
 * padding is stored in the two extra-padding fields so the next onMeasure can remove it before
 * measuring again.
 */
package fi.hs.android.common.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.fenravo.android.toMeasureSpec

/**
 * Common RatioImageView used on image aspects.
 */
class RatioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The value is height divided by width. Zero, negative numbers and NaN all fail the "> 0.0"
     * test and are stored as null, which turns ratio sizing off.
     */
    var ratio: Double? = null
        set(value) {
            field = if (value == null || !(value > 0.0)) null else value
            requestLayout()
        }

    private var extraHorizontalPadding = 0
    private var extraVerticalPadding = 0

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Padding added by the previous pass is removed first; otherwise each pass would stack
        // more padding on top.
        if (extraHorizontalPadding != 0 || extraVerticalPadding != 0) {
            setPadding(
                paddingLeft - extraHorizontalPadding, paddingTop - extraVerticalPadding,
                paddingRight - extraHorizontalPadding, paddingBottom - extraVerticalPadding
            )
            extraHorizontalPadding = 0
            extraVerticalPadding = 0
        }
        val r = ratio
        val handled = if (r != null) {
            val widthSpecMode = widthMeasureSpec.toMeasureSpec().mode
            val heightSpecMode = heightMeasureSpec.toMeasureSpec().mode

            // The width is fixed, so height equals content width times ratio. For example, a width
            // of 1080 with no padding and a ratio of 0.5 gives a height of 540.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY) {
                val requestedWidth = widthMeasureSpec.toMeasureSpec().size
                val targetHeight = ((requestedWidth - paddingStart - paddingEnd) * r).toInt()
                val requestedNonPaddingWidth = requestedWidth - paddingStart - paddingEnd
                if (requestedNonPaddingWidth > MAX_TEXTURE_SIZE || targetHeight > MAX_TEXTURE_SIZE) {
                    val nonPaddingWidth: Int
                    val nonPaddingHeight: Int
                    // The larger side is pinned to the limit and the other is derived from the
                    // ratio. For example, with a limit of 4096, a width of 5000 and a ratio of
                    // 2.0, targetHeight is 10000, so the height becomes 4096 and the width 2048.
                    if (requestedNonPaddingWidth > targetHeight) {
                        nonPaddingWidth = MAX_TEXTURE_SIZE
                        nonPaddingHeight = (nonPaddingWidth * r).toInt()
                    } else {
                        nonPaddingHeight = MAX_TEXTURE_SIZE
                        nonPaddingWidth = (nonPaddingHeight / r).toInt()
                    }
                    // Half of the unused width goes to each side. Continuing the example, (5000 -
                    // 2048) / 2 gives 1476, and the measured width stays 5000.
                    val hdiff = (requestedNonPaddingWidth - nonPaddingWidth) / 2
                    extraHorizontalPadding = hdiff
                    setPadding(
                        paddingLeft + hdiff, paddingTop,
                        paddingRight + hdiff, paddingBottom
                    )
                    setMeasuredDimension(
                        requestedWidth,
                        nonPaddingHeight + paddingTop + paddingBottom
                    )
                } else {
                    setMeasuredDimension(
                        requestedWidth,
                        targetHeight + paddingTop + paddingBottom
                    )
                }
                true
            } else if (widthSpecMode != MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                val requestedHeight = heightMeasureSpec.toMeasureSpec().size
                val targetWidth = ((requestedHeight - paddingTop - paddingBottom) / r).toInt()
                val requestedNonPaddingHeight = requestedHeight - paddingTop - paddingBottom
                if (targetWidth > MAX_TEXTURE_SIZE || requestedNonPaddingHeight > MAX_TEXTURE_SIZE) {
                    val nonPaddingWidth: Int
                    val nonPaddingHeight: Int
                    if (targetWidth > requestedNonPaddingHeight) {
                        nonPaddingWidth = MAX_TEXTURE_SIZE
                        nonPaddingHeight = (nonPaddingWidth * r).toInt()
                    } else {
                        nonPaddingHeight = MAX_TEXTURE_SIZE
                        nonPaddingWidth = (nonPaddingHeight / r).toInt()
                    }
                    // Half of the unused height goes to the top and half to the bottom, so the
                    // measured height stays as requested.
                    val vdiff = (requestedNonPaddingHeight - nonPaddingHeight) / 2
                    extraVerticalPadding = vdiff
                    setPadding(
                        paddingLeft, paddingTop + vdiff,
                        paddingRight, paddingBottom + vdiff
                    )
                    setMeasuredDimension(
                        nonPaddingWidth + paddingStart + paddingEnd,
                        requestedHeight
                    )
                } else {
                    setMeasuredDimension(
                        targetWidth + paddingStart + paddingEnd,
                        requestedHeight
                    )
                }
                true
            } else {
                false
            }
        } else {
            false
        }
        // This covers a null ratio and the cases where both sides or neither side are EXACTLY. Any
        // extra padding has already been removed above.
        if (!handled) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
