/*
 * Lays out dialog buttons in a single row. Measuring first lets each child size itself; when the
 * width is bounded, the children are measured again with AT_MOST limits from measureChildren, so
 * they fit with minimumSpacing between them. Layout then places them with childrenLayouts, using
 * the measured widths. The row's height is the tallest child plus vertical padding, and every
 * child is top-aligned at paddingTop.
 */
package fi.hs.android.dialogs

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.fenravo.android.MeasureSpecBuilder
import com.fenravo.android.pass
import com.fenravo.android.toMeasureSpec
import com.fenravo.android.extensions.children

class DialogButtonLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * Smallest gap in pixels between adjacent buttons, used only when widths must shrink; the gaps
     * in layout can be larger.
     */
    @JvmField
    val minimumSpacing = context.resources.getDimensionPixelSize(R.dimen.dialogs_minimum_button_spacing)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Positions are recomputed only when the bounds changed; a relayout with the same bounds
        // keeps the previous child positions.
        if (changed) {
            children.takeIf { it.isNotEmpty() }?.run {
                val layout = map { it.measuredWidth }.childrenLayouts(
                    width = right - left - paddingStart - paddingEnd
                )
                forEachIndexed { index, child ->
                    child.layout(
                        layout[index].start + paddingStart, paddingTop,
                        layout[index].end + paddingStart, paddingTop + child.measuredHeight
                    )
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        // The view always takes the full size of the width spec, whatever the children need.
        setMeasuredDimension(
            widthMeasureSpec.toMeasureSpec().size,
            getMaxChildHeight() + paddingTop + paddingBottom
        )
    }

    override fun measureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec)

        // A zero width spec keeps the default measuring
        if (widthMeasureSpec == 0) {
            pass
        } else {
            children.takeIf { it.isNotEmpty() }?.run {
                val widths = map { it.measuredWidth }.measureChildren(
                    availableWidth = availableWidth(widthMeasureSpec = widthMeasureSpec),
                    minimumSpacing = minimumSpacing
                )
                forEachIndexed { index, child ->
                    child.measure(MeasureSpecBuilder.atMost(widths[index]), heightMeasureSpec)
                }
            }
        }
    }

    private fun getMaxChildHeight(): Int =
        children.mapNotNull { it.measuredHeight }.maxOrNull() ?: 0

    fun availableWidth(widthMeasureSpec: Int) =
        widthMeasureSpec.toMeasureSpec().size - paddingStart - paddingEnd
}
