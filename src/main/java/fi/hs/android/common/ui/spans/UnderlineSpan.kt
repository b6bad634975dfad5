/*
 * Draws an underline from the span's left to right edge just below the baseline, with the stroke
 * width and a vertical offset set through the chained Builder.
 */
package fi.hs.android.common.ui.spans

import android.graphics.Canvas
import android.graphics.Paint

class UnderlineSpan(builder: Builder) : CustomSpan(builder) {

    class Builder: CustomSpan.Builder() {
        internal var width: Float? = null

        fun width(width: Float): Builder {
            this.width = width
            return this
        }

        fun build(): UnderlineSpan {
            return UnderlineSpan(this)
        }

        internal var yOffset: Float = 0f

        fun yOffset(offset: Float): Builder {
            this.yOffset = offset
            return this
        }

    }

    init {
        // When no width was set, the paint keeps the stroke width it already has.
        builder.width?.let {
            paint.strokeWidth = it
        }
    }

    val yOffset = builder.yOffset

    override fun draw(
        canvas: Canvas,
        canvasPaint: Paint,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        baseline: Int
    ) {
        // Half the stroke width is added so the line's top edge sits at baseline plus yOffset. For
        // example, baseline 100, width 4 and offset 2 give y 104, so the line covers 102 to 106.
        val y = baseline + paint.strokeWidth / 2 + yOffset
        canvas.drawLine(left.toFloat(), y, right.toFloat(), y, paint)
    }

}
