package fi.hs.android.common.ui.textviews

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet
import android.widget.TextView

import fi.hs.android.common.R
import fi.hs.android.common.ui.CustomStateView
import fi.hs.android.common.ui.spans.DropCapSpan
import fi.hs.android.common.ui.spans.ExtendedTextAppearanceSpan
import fi.hs.android.common.ui.spans.HideTextSpan
import fi.hs.android.common.ui.spans.ParagraphBreakHeightSpan

import kotlin.math.roundToInt

/**
 * TextView with two appearances:
 * 1. body text [android:textAppearance]
 * 1. drop cap [dropCapAppearance]
 */
class ExtendedAppearanceTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : AbstractAppearanceTextView(context, attrs, defStyleAttr, defStyleRes,
    R.styleable.ExtendedAppearanceTextView), CustomStateView {

    var _textAppearance = 0
    var _dropCapAppearance = 0

    /** Checks whether the drop cap paragraph of the text reaches past the drop cap lines, and either adds the paragraph
     * spacing span or extends the drop cap span to the end of its paragraph.
     *
     * @return true if a drop cap span and a line break after it were found, so the view should be measured again. */
    fun checkForJoinedParagraphs() : Boolean {
        // Spans can only be changed on a Spannable text; anything else needs no second measure.
        val spannable = text as? Spannable ?: return false
        // Only the first DropCapSpan is considered.
        spannable.getSpans(0, spannable.length, DropCapSpan::class.java).firstOrNull()?.let { dropCap ->
            val dropStart = (text as? Spanned)?.getSpanStart(dropCap) ?: 0
            dropCap.setTextStyles(dropCapTextAppearanceSpan.appearanceTypeface, getBodyPaint(SpannedString.valueOf(text)), layout)
            // With no line break after the drop cap start there is nothing to join, so no second
            // measure.
            val cutPoint = spannable.indexOf('\n',dropStart)
            if(cutPoint < 0) return false
            // Line numbers start at 0, so a break on line dropCap.lines or later lies below the
            // drop cap.
            if (layout.getLineForOffset(cutPoint) >= dropCap.lines) {
                // The first line break is below the drop cap lines
                val bodyParagraphSpacing = resources.getIdentifier("article_body_paragraph_spacing", "dimen", context.packageName)
                val bps = resources.getDimension(bodyParagraphSpacing)
                // in case the paragraph height is missing, we'll add it
                val paragraphHeight = spannable.getSpans(0, spannable.length, ParagraphBreakHeightSpan::class.java).firstOrNull()?:
                            ParagraphBreakHeightSpan(bps.roundToInt())
                // An existing paragraph height span is reused, and setting an attached span again
                // moves it instead of adding a copy.
                spannable.setSpan(paragraphHeight, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                // Extend the drop cap span up to the next paragraph break
                val paragraphBreakEnd = spannable.indexOf("\n\n", cutPoint +1).let { if(it <= 0) spannable.length else it }
                // maxOf means the drop cap span is only extended, never shortened.
                val newEnd = maxOf(spannable.getSpanEnd(dropCap), paragraphBreakEnd - 1)
                if(spannable.getSpanEnd(dropCap) != newEnd) {
                    spannable.setSpan(dropCap, 0, newEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // True whenever a line break follows the drop cap, even if no span changed, so
            // onMeasure then measures twice.
            return true
        }
        return false
    }

    fun getBodyPaint(spanned: Spanned): TextPaint {
        // A copy, so applying the spans' draw state leaves the view's own paint unchanged.
        val paint = TextPaint(paint)
        spanned.getSpans(0, text.length, MetricAffectingSpan::class.java).forEach { it.updateDrawState(paint)}
        return paint
    }

    override fun TypedArray.obtainStyledAttributes() {
        _textAppearance = getResourceId(R.styleable.ExtendedAppearanceTextView_android_textAppearance, 0)
        _dropCapAppearance = getResourceId(R.styleable.ExtendedAppearanceTextView_dropCapAppearance, 0)
    }

    override fun setText(text: CharSequence?, type : TextView.BufferType?) {
        // The same instance is passed through as is, so its spans are not copied onto themselves.
        if (this.text === text) {
            super.setText(text, type)
            return
        }
        // Set the plain text with the body appearance, then copy the spans of the given text on top of it.
        super.setText(text?.toString() ?: "", TextView.BufferType.SPANNABLE)
        (this.text as Spannable).setSpan(extendedTextAppearanceSpan, 0, (this.text as Spannable).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Start of a drop cap that was skipped; one HideTextSpan at that same offset is then
        // skipped too, but only if the drop cap comes first in getSpans order.
        var dropStartLimiter = 0
        (text as? Spanned)?.getSpans(0, text.length, Any::class.java)?.forEach { span: Any ->
            // A drop cap that doesn't start the text is not applied; its start is remembered instead
            if(span is DropCapSpan) {
                // Only a drop cap at offset 0 is applied.
                if(text.getSpanStart(span) != 0) {
                    dropStartLimiter = text.getSpanStart(span)
                } else {
                    span.setTextStyles(dropcapTypeface, getBodyPaint(text), layout)
                    // A negative span top is clamped to 0; minimumHeight keeps the view at least
                    // as tall as the drop cap.
                    setFirstBaselineToTopHeight(span.top.coerceAtLeast(0))
                    minimumHeight = span.height
                    // Drop cap should extend to paragraph end
                    val paragraphStart = text.getSpanStart(span)
                    // The end stops one character before the first '\n': for "Abc\nd" the '\n' is
                    // at 3, so the span covers 0 until 2.
                    var paragraphEnd = text.indexOf('\n', paragraphStart).let { if(it < 0) text.length else it - 1}
                    (this.text as Spannable).setSpan(span, paragraphStart, paragraphEnd, text.getSpanFlags(span))
                }
            } else {
                val setStart = maxOf(text.getSpanStart(span), 0)
                // Skip a hidden text span that starts where the skipped drop cap starts
                if (span is HideTextSpan && dropStartLimiter > 0 && text.getSpanStart(span) == dropStartLimiter) {
                    dropStartLimiter = 0
                } else {
                    (this.text as Spannable).setSpan(span, setStart, text.getSpanEnd(span), text.getSpanFlags(span))
                }
            }
        }
    }

    /**
     * Each read builds a new ExtendedTextAppearanceSpan from the drop cap appearance.
     */
    private val dropcapTypeface :Typeface?
        get() = dropCapTextAppearanceSpan.appearanceTypeface

    override var stateHighlight :Boolean = false
    override var stateChecked :Boolean = false
    override var stateNegative :Boolean = false
    override var stateSectionThemeNews :Boolean = false
    override var stateSectionThemeFeature :Boolean = false
    override var stateSectionThemeBusiness :Boolean = false
    override var stateSectionThemeNyt :Boolean = false
    override var stateSectionThemeLifestyle :Boolean = false
    override var stateSectionThemeLocal :Boolean = false

    init {
        // Only highlight and negative come from attributes; the other states stay false until set.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomStates, defStyleAttr, 0)
        stateHighlight = a.getBoolean(R.styleable.CustomStates_state_highlight, false)
        stateNegative = a.getBoolean(R.styleable.CustomStates_state_negative, false)
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // measure again if the drop cap paragraph spans were updated
        if(checkForJoinedParagraphs()) super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private val dropCapTextAppearanceSpan get() = ExtendedTextAppearanceSpan(context, _dropCapAppearance, _useAppTextSizeFactor, this)
    private val extendedTextAppearanceSpan get() = ExtendedTextAppearanceSpan(context, _textAppearance, _useAppTextSizeFactor, this)
}
