package fi.hs.android.common.ui.spans

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.LineHeightSpan
import android.text.style.MetricAffectingSpan

/**
 * Used to add height between two paragraphs.
 *
 * The height is applied only to lines shorter than two characters.
 */
class ParagraphBreakHeightSpan(height: Int) : MetricAffectingSpan(), LineHeightSpan {
    private val ascent = -height
    private var descent = 0
    override fun updateDrawState(paint: TextPaint?) {}

    override fun updateMeasureState(paint: TextPaint) {}

    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fontMetricsInt: Paint.FontMetricsInt?
    ) {
        // Applies only to lines under two characters, such as an empty line or a lone newline.
        // Ascent -height with descent 0 makes the line exactly height tall, for example 24 px for
        // height 24.
        if (end - start < 2 && fontMetricsInt != null) {
            fontMetricsInt.ascent = ascent
            fontMetricsInt.descent = descent
            fontMetricsInt.leading = 0
        }
    }
}
