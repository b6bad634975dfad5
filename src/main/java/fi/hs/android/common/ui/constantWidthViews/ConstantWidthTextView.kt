/*
 * Keeps a text view at a constant width: the width of the widest text its format can produce, so
 * that changing content does not resize it. Subclasses supply the text width through maxWidth.
 * onMeasure adds horizontal padding, fits the result to the parent's width spec, then measures
 * again with that exact width. The format comes from the view's styled attributes at construction,
 * or can be assigned later.
 */
package fi.hs.android.common.ui.constantWidthViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.fenravo.android.MeasureSpecBuilder
import com.fenravo.android.toMeasureSpec
import fi.hs.android.common.R
import kotlin.math.min

abstract class ConstantWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Pattern that subclasses read through their own getters each time they measure, so assigning
     * it after construction affects the next measure.
     */
    var format: String? = null

    init {
        context.obtainStyledAttributes(attrs, R.styleable.ConstantWidthTextView, defStyleAttr, 0)
            .apply {
                getString(R.styleable.ConstantWidthTextView_format)?.let { format = it }
                recycle()
            }
    }

    /**
     * Width in pixels of the widest formatted text, without padding.
     */
    abstract fun maxWidth(): Int

    // Fixes the width to the widest possible text for the format, within the parent's constraints
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        super.onMeasure(widthSpec, heightSpec)
        var maxWidth = maxWidth() + paddingLeft + paddingRight
        // For example, if maxWidth() is 240 and padding is 10 on each side, then 260 is used. With
        // AT_MOST 200 the width becomes 200, with EXACTLY 300 it becomes 300, and with UNSPECIFIED
        // it stays 260.
        maxWidth = when (widthSpec.toMeasureSpec().mode) {
            View.MeasureSpec.AT_MOST -> min(maxWidth, widthSpec.toMeasureSpec().size)
            View.MeasureSpec.EXACTLY -> widthSpec.toMeasureSpec().size
            View.MeasureSpec.UNSPECIFIED -> maxWidth
            else -> throw IllegalArgumentException("Invalid measure spec")
        }
        super.onMeasure(MeasureSpecBuilder.exactly(maxWidth), heightSpec)
    }
}
