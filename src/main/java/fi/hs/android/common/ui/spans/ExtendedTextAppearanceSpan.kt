/*
 * Turns a text appearance style resource into a span. The constructor reads each attribute once
 * into a nullable field, and an absent attribute stays null so the paint keeps its own value. The
 * same formatting is applied when measuring and when drawing. A line height, either explicit or
 * text size times the spacing multiplier, stretches line metrics in chooseHeight. The append
 * helpers uppercase the text first when the style asks for all caps, since the span only exposes
 * that flag.
 */
package fi.hs.android.common.ui.spans

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.LineHeightSpan
import android.text.style.TypefaceSpan
import android.view.View

import com.fenravo.android.extensions.getFontCompat
import com.fenravo.android.extensions.toUpperCaseAppLocale

import fi.hs.android.common.R
import fi.hs.android.common.api.settings.Settings

import kotlin.math.roundToInt

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ExtendedTextAppearanceSpan(
    context: Context,
    style: Int,
    useAppTextSizeFactor: Boolean = false,
    private val view: View? = null
) : TypefaceSpan(""), LineHeightSpan, KoinComponent {

    /**
     * Resolved lazily through Koin and read only when useAppTextSizeFactor is true and the style
     * sets a text size.
     */
    private val settings by inject<Settings>()
    private val appearanceTextColor: ColorStateList?
    private val appearanceTextSize: Float?
    private val appearanceLetterSpacing: Float?
    val appearanceTextAllCaps: Boolean?
    private val appearanceTextStyle: Int?
    val appearanceTypeface: Typeface?
    private val appearanceLineHeight: Float?
    private val lineHeight: Int?

    init {
        val typedArray = context.obtainStyledAttributes(style, R.styleable.CommonTextAppearance)
        appearanceTextColor =
            typedArray.optColor(context, R.styleable.CommonTextAppearance_android_textColor)
        appearanceTextSize =
            typedArray.optDimension(R.styleable.CommonTextAppearance_android_textSize)
                ?.times(if (useAppTextSizeFactor) settings.textSizeFactor else 1f)
        appearanceLetterSpacing =
            typedArray.optFloat(R.styleable.CommonTextAppearance_android_letterSpacing)
        appearanceTextAllCaps =
            typedArray.optBoolean(R.styleable.CommonTextAppearance_android_textAllCaps)
        appearanceTextStyle =
            typedArray.optInt(R.styleable.CommonTextAppearance_android_textStyle)
        appearanceTypeface =
            typedArray.optTypeface(context, R.styleable.CommonTextAppearance_fontFamily, 0)
        appearanceLineHeight =
            typedArray.optDimension(R.styleable.CommonTextAppearance_lineHeight)
        val appearanceLineSpacingMultiplier =
            typedArray.optFloat(R.styleable.CommonTextAppearance_android_lineSpacingMultiplier)

        // An explicit lineHeight wins; otherwise it is text size times the multiplier, e.g. 16px *
        // 1.5 = 24. It is null if either value is missing, which turns chooseHeight into a no-op.
        lineHeight = (appearanceLineHeight ?: run {
            if (appearanceTextSize == null || appearanceLineSpacingMultiplier == null) {
                null
            } else {
                appearanceTextSize * appearanceLineSpacingMultiplier
            }
        })?.roundToInt()

        // Recycled only after every attribute has been read, since a recycled TypedArray must not
        // be used again.
        typedArray.recycle()
    }

    override fun chooseHeight(
        text: CharSequence?,
        start: Int,
        end: Int,
        spanstartv: Int,
        lineHeight: Int,
        fmOpt: Paint.FontMetricsInt?
    ) {
        val customLineHeight = this.lineHeight
        if (fmOpt != null && customLineHeight != null) {
            val descent = fmOpt.descent
            val ascent = fmOpt.ascent

            // Lines are only ever grown; a line already at least as tall as the target keeps its
            // metrics.
            if (descent - ascent < customLineHeight) {
                val textHeight = descent - ascent
                // Ascent is scaled by the ratio, so the extra space is shared in proportion to
                // ascent and descent; e.g. ascent -12, descent 4, target 24 gives ratio 1.5,
                // ascent -18, descent 6.
                val ratio = customLineHeight.toFloat() / textHeight

                val newAscent = (ascent * ratio).toInt()
                fmOpt.ascent = newAscent
                fmOpt.descent = newAscent + customLineHeight

                // Top and bottom are widened just enough to still enclose the new ascent and
                // descent.
                fmOpt.top = minOf(fmOpt.top, newAscent)
                fmOpt.bottom = maxOf(fmOpt.bottom, fmOpt.descent)
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        applyCustomFormatting(ds)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyCustomFormatting(paint)
    }

    /**
     * Draw and measure states get identical formatting, so measured widths match the drawn text.
     */
    private fun applyCustomFormatting(paint: TextPaint) {
        appearanceTextSize?.let { paint.textSize = it }
        appearanceTextColor?.let {
            // Picks the color for the attached view's current drawable state, falling back to the
            // list's default color.
            paint.color = it.getColorForState(view?.drawableState, it.defaultColor)
        }
        appearanceLetterSpacing?.let { paint.letterSpacing = it }
        appearanceTypeface?.let { paint.typeface = it }
        appearanceTextStyle?.let {
            // ORs the style into the current typeface's style, so it combines with the fontFamily
            // typeface set just above; a paint without a typeface (the default one) has none.
            paint.typeface = Typeface.create(paint.typeface, it or (paint.typeface?.style ?: Typeface.NORMAL))
        }
    }
}

/**
 * Returns the array itself only when the attribute is set, so each opt helper yields null for an
 * absent attribute rather than a default.
 */
private fun TypedArray.opt(index: Int) = if (hasValue(index)) this else null
private fun TypedArray.optFloat(index: Int) = opt(index)?.getFloat(index, 1f)
private fun TypedArray.optColor(context: Context, index: Int) = opt(index)?.getColorStateList(index)
private fun TypedArray.optBoolean(index: Int) = opt(index)?.getBoolean(index, false)
private fun TypedArray.optDimension(index: Int) = opt(index)?.getDimension(index, 0f)
private fun TypedArray.optInt(index: Int) = opt(index)?.getInt(index, 0)
/**
 * Null when the attribute is unset or the font resource cannot be loaded; otherwise the font is
 * created with the requested style.
 */
fun TypedArray.optTypeface(context: Context, index: Int, style: Int): Typeface? {
    val fontId = opt(index)?.getResourceId(index, 0) ?: return null
    val baseTypeface = context.getFontCompat(fontId) ?: return null
    return Typeface.create(baseTypeface, style)
}

/**
 * Overload that passes no view, so color state lists are resolved without a view's drawable state.
 */
fun SpannableStringBuilder.append(
    context: Context,
    text: String,
    style: Int,
    useAppTextSizeFactor: Boolean = false,
    flags: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
): SpannableStringBuilder = append(context, text, style, useAppTextSizeFactor, null, flags)

@Suppress("NestedBlockDepth")
fun SpannableStringBuilder.append(
    context: Context,
    text: String,
    style: Int,
    useAppTextSizeFactor: Boolean,
    view: View?,
    flags: Int
): SpannableStringBuilder {
    // Uppercasing happens here because the span's formatting never reads appearanceTextAllCaps;
    // case mapping uses the app locale.
    val text = if (allCaps(context, style)) {
        text.toUpperCaseAppLocale(context)
    } else {
        text
    }
    // The new span covers exactly the appended text. The default exclusive flags keep text
    // appended later from inheriting the style.
    append(
        text,
        ExtendedTextAppearanceSpan(context, style, useAppTextSizeFactor, view),
        flags
    )
    return this
}

/**
 * Reads only textAllCaps, treating an absent value as false, from its own TypedArray that it
 * recycles before returning.
 */
private fun allCaps(context: Context, style: Int): Boolean {
    val typedArray = context.obtainStyledAttributes(style, R.styleable.CommonTextAppearance)
    val allCaps =
        typedArray.optBoolean(R.styleable.CommonTextAppearance_android_textAllCaps) ?: false
    typedArray.recycle()
    return allCaps
}
