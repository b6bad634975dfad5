package fi.hs.android.common.ui.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Layout
import android.text.TextPaint
import android.text.style.LeadingMarginSpan

import java.util.Locale

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * A span which makes alphabetic characters into dropped caps (extra large character
 * at the beginning of the first paragraph).
 */
class DropCapSpan(val lines: Int, text: String) : LeadingMarginSpan.LeadingMarginSpan2 {
    var dcTypeface: Typeface? = null
    /**
     * Uses the root locale, so upper-casing is the same on every device locale.
     */
    val text = text.uppercase(Locale.ROOT)

    lateinit var precalcSpec: DropCapSpec

    val top get() = precalcSpec.ascent
    val height get() = precalcSpec.height

    /**
     * Scales the size linearly from one measurement at 512. For example, an "X" 370 px tall at 512
     * with a 100 px target gives ceil(51200 / 370) = 139.
     */
    private fun getTextSize(targetHeight: Int, testStr: String): Float {
        val textPaint = TextPaint()
        textPaint.typeface = dcTypeface
        // An arbitrary textsize, we measure with this text size then adjust to the target size
        val primarySize = 512F
        textPaint.textSize = primarySize
        val testRect = Rect()
        textPaint.getTextBounds(testStr, 0, testStr.length, testRect)
        // one-pass linear pixel adjustment
        textPaint.textSize = ceil((primarySize * targetHeight) / testRect.height())
        textPaint.getTextBounds(testStr, 0, testStr.length, testRect)
        // second pass with the adjusted size
        val secondPassSize = ceil((textPaint.textSize * targetHeight) / testRect.height())
        return secondPassSize
    }

    /**
     * Calculates the drop cap spec for this span.
     * Uses the body paint typeface if no custom typeface is given.
     */
    fun setTextStyles(dcTypeface: Typeface?, bodyPaint: TextPaint, layout: Layout?) {
        this.dcTypeface = dcTypeface ?: bodyPaint.typeface
        // Throws if neither the given typeface nor the body paint has one.
        val useTypeface = (dcTypeface ?: bodyPaint.typeface)!!
        // Must run before getLeadingMargin, top or height are read. Until then the lateinit
        // property throws.
        precalcSpec = getDropCapSpec(bodyPaint, layout, useTypeface)
    }

    /**
     * Get drop cap spec for the layout
     */
    private fun getDropCapSpec(bodyPaint: TextPaint, layout: Layout?, dcTypeface: Typeface?): DropCapSpec =
        getDropCapSpec(
            bodyPaint, dcTypeface, getBaseline(lines - 1, bodyPaint, layout),
            getBaseline(lines, bodyPaint, layout), text
        )

    /**
     * Calculates the size and position of the drop cap.
     */
    private fun getDropCapSpec(
        bodyPaint: TextPaint,
        dcTypeface: Typeface?,
        lineBaseline: Int,
        nextLineBaseline: Int,
        text: String
    ): DropCapSpec {
        // A generic rect for returning various metrics
        val scratchRect = Rect()
        val measurePaint = TextPaint(bodyPaint)
        measurePaint.typeface = dcTypeface


        //
        // Baseline stage, find the positions to set the text to
        // - check if the dropcap has glyphs above or below the generic cap size
        // - calculate the dropcap baseline
        //
        // Dimensions above the body text baseline are negative (-) values,
        // dimensions below it are positive (+).


        // Generic Cap Height
        measurePaint.getTextBounds("X", 0, 1, scratchRect)
        var capHeight = scratchRect.height()

        // Text bounding height
        measurePaint.getTextBounds("X$text", 0, 1 + text.length, scratchRect)
        // Does the custom font have glyphs extending on top of a generic cap height?
        val hasAscender = scratchRect.top < -(capHeight + 5)
        // Does the custom font have a descender and the measured text actually contain a said
        // possible descender?
        val hasDescender = scratchRect.bottom > 2 && POSSIBLE_DESCENDERS.containsMatchIn(text)

        // Top of the body text x height relative to the first line baseline
        val bodyTextTop = getCapXTop(bodyPaint, hasAscender)

        // The position of the drop cap baseline relative to the first line baseline
        val capBaselineDiff = getCapBaseline(
            lineBaseline, nextLineBaseline, bodyPaint, bodyTextTop,
            hasDescender
        )

        //
        // Text size stage
        // - the "X" of the drop cap spans from the body text top to the drop cap baseline
        //


        val textSize = getTextSize(capBaselineDiff - bodyTextTop, "X")

        //
        // Make some measurements with the correct text size for alignment.
        //

        measurePaint.textSize = textSize
        measurePaint.typeface = dcTypeface
        measurePaint.getTextBounds(text, 0, text.length, scratchRect)

        // Glyphs extending left of the origin are shifted right
        val startLeftPad = -min(scratchRect.left, 0)
        // Fixed 10 px gap between the drop cap and the body text.
        val startSpan = 10
        val leadingMargin = measurePaint.measureText(text).roundToInt() + startSpan + startLeftPad

        // Distance of the drop cap top above the first line baseline
        val contentTop = -(scratchRect.top + capBaselineDiff)

        // Clamped so that a cap lower than the body line top adds no negative height.
        val toBodyBottom =
            max((-contentTop - bodyPaint.fontMetrics.top.roundToInt()), 0)
        val toTextBottom = scratchRect.height() + toBodyBottom

        return DropCapSpec(textSize, capBaselineDiff, leadingMargin, startLeftPad, contentTop, toTextBottom)
    }

    /**
     * Draw the drop cap on the first line of the paragraph
     */
    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        txt: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // Draws only for the line starting at offset 0, so the cap is painted once. The spec is
        // recomputed here from the real layout, because precalcSpec may come from approximated
        // baselines.
        if (c != null && p != null && layout != null && start == 0) {

            val primaryPaint = p as? TextPaint ?: TextPaint(p)
            val useTypeface = (dcTypeface ?: p.typeface)!!
            val dropCapStats = getDropCapSpec(primaryPaint, layout, useTypeface)

            val dcBaseLine = layout.getLineBaseline(0) + dropCapStats.capHeight
            val dcPaint =  TextPaint(p)
            dcPaint.textSize = dropCapStats.textSize
            dcPaint.typeface = useTypeface
            c.drawText(text, x + dropCapStats.leftPad.toFloat(), dcBaseLine.toFloat(), dcPaint)
        }
    }

    /**
     * Returns the distance from the first baseline of the paragraph to the given line's baseline.
     *
     * If the layout is not available or has too few lines, an approximated value is returned.
     */
    private fun getBaseline(line: Int, p: TextPaint, layout: Layout?): Int =
        if (layout != null && layout.lineCount > line) {
            layout.getLineBaseline(line) - layout.getLineBaseline(0)
        } else {
            // Approximation used before the layout is set
            getApproxBaseline(line, p)
        }

    private fun getApproxBaseline(line: Int, p: TextPaint): Int {
        val metrics = p.fontMetrics
        val lineHeight = metrics.descent - metrics.top
        return floor(lineHeight * line).toInt()
    }

    /**
     * Moves the drop cap baseline lower when the text has a possible descender
     *
     * @return distance from the first line baseline to the baseline of caps
     */
    private fun getCapBaseline(
        lineBaseline: Int,
        nextLineBaseline: Int,
        p: TextPaint,
        capXTop: Int,
        hasDescender: Boolean
    ) = if (!hasDescender) lineBaseline else getBaselineWithDescender(nextLineBaseline, p, capXTop)

    /**
     * Calculates a baseline leaving room for the descenders of the drop cap above the cap top
     * of the next line.
     */
    private fun getBaselineWithDescender(
        nextLineBaseline: Int, p: TextPaint,
        capXTop: Int
    ): Int {
        val scratchRect = Rect()
        p.getTextBounds("X", 0, 1, scratchRect)
        val capHeight = scratchRect.height()
        // Top of the next line's capitals. For example, a baseline at 100 with a 14 px cap height
        // gives 86.
        val fourpackHeight = nextLineBaseline - capHeight
        val measurePaint = TextPaint(p)
        measurePaint.typeface = dcTypeface
        // Sizes "XJQ" to span from the x-top to that point. The J/Q depth below "X" is then
        // subtracted, so descenders end above the next line's capitals.
        measurePaint.textSize = getTextSize(fourpackHeight - capXTop, "XJQ")
        measurePaint.getTextBounds("XJQ", 0, 3, scratchRect)
        val fourpackCapHeight = scratchRect.height()
        measurePaint.getTextBounds("X", 0, 1, scratchRect)
        val capDescenderSpread = fourpackCapHeight - scratchRect.height()
        return fourpackHeight - capDescenderSpread
    }


    /**
     * Returns the diff from the baseline of the first line and the first line's X height
     */
    private fun getCapXTop(p: TextPaint, hasAscender: Boolean): Int {
        val scratch = Rect()
        p.getTextBounds("x", 0, 1, scratch)
        // Negative because it lies above the baseline. With an ascender only half the x-height is
        // used, so an 11 px x-height gives -6 instead of -11.
        return -(if (hasAscender) ceil(scratch.height() / 2.0).toInt() else scratch.height())
    }


    /**
     * Android passes first = true for the first getLeadingMarginLineCount() lines, so only those
     * lines are indented.
     */
    override fun getLeadingMargin(first: Boolean): Int = if (first) precalcSpec.leadingMargin else 0

    /**
     * Number of lines this span covers.
     */
    override fun getLeadingMarginLineCount(): Int = lines
}
