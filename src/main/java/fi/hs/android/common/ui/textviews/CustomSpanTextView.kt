/*
 * Draws a custom background behind the text wherever a CustomSpan sits, then lets the normal
 * TextView drawing paint the glyphs on top. onDraw finds each CustomSpan's range, and
 * drawBackground turns that range into one rectangle per layout line, shifted by the view's
 * padding. Each rectangle is passed to the span's own draw method. dispatchTouchEvent separately
 * resets the text when a touch begins while a selection is active.
 */
package fi.hs.android.common.ui.textviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.text.Spanned
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatTextView

import fi.hs.android.common.ui.spans.CustomSpan

/** Allows drawing part of the text behind the actual text itself. Will draw it for any spans that implement [CustomSpan]. */
abstract class CustomSpanTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Backgrounds are drawn before super.onDraw, so the text ends up painted over them.
     */
    public override fun onDraw(canvas: Canvas) {
        val text = text
        if(text is Spanned) {
            text.getSpans(0, text.length, CustomSpan::class.java).forEach { customSpan ->
                val start = text.getSpanStart(customSpan)
                val end = text.getSpanEnd(customSpan)
                drawBackground(canvas, start, end, customSpan)
            }
        }
        super.onDraw(canvas)
    }

    fun drawBackground(canvas :Canvas, start: Int, end: Int, span: CustomSpan) {
        // Before the first layout pass there is nothing to measure against, so nothing is drawn.
        val layout = layout ?: return
        var rangeStart = start
        var rangeEnd = end
        // Trims whitespace from both ends so the box covers only visible characters, e.g. " ab "
        // with range 0..4 becomes 1..3.
        while (rangeStart < rangeEnd && text[rangeStart].isWhitespace()) rangeStart += 1
        while (rangeEnd > rangeStart && text[rangeEnd - 1].isWhitespace()) rangeEnd -= 1
        val lineStart = layout.getLineForOffset(rangeStart)
        val lineEnd = layout.getLineForOffset(rangeEnd)
        val startPos = layout.getPrimaryHorizontal(rangeStart)
        val endPos = layout.getPrimaryHorizontal(rangeEnd)
        // The first and last lines are clipped to the span's horizontal positions. Lines in
        // between use their full left-to-right extent.
        for (lineNumber in lineStart..lineEnd) {
            val baseline = layout.getLineBaseline(lineNumber)
            var lineLeft = layout.getParagraphLeft(lineNumber) + layout.getLineLeft(lineNumber).toInt()
            var lineRight = layout.getLineRight(lineNumber).toInt()
            val lineTop = layout.getLineTop(lineNumber)
            val lineBottom = layout.getLineBottom(lineNumber)
            if (lineNumber == lineStart) {
                lineLeft = startPos.toInt()
            }
            if (lineNumber == lineEnd) {
                lineRight = endPos.toInt()
            }
            // Layout coordinates are relative to the text area, so the padding is added to place
            // the rectangle in view coordinates.
            val finalRect = Rect(
                lineLeft + paddingLeft,
                lineTop + paddingTop,
                lineRight + paddingLeft,
                lineBottom + paddingTop
            )
            span.draw(canvas, layout.paint, finalRect.left, finalRect.top, finalRect.right, finalRect.bottom, baseline + paddingTop)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // This applies only when the selection is non-empty and a new gesture starts. The text is
        // cleared and set back before the event goes on to normal handling.
        if (selectionStart != selectionEnd && event.actionMasked == MotionEvent.ACTION_DOWN) {
            val text = text
            setText(null)
            setText(text)
        }
        return super.dispatchTouchEvent(event)
    }
}
