/*
 * Shows a single clickable link built from two strings, a target and a label. Setting either one
 * rebuilds the text through update. update either hides the view or shows a SpannableString
 * carrying a custom underline span and a URL span. Both spans cover the whole label.
 * LinkMovementMethod makes taps on the URL span act as link clicks.
 */
package fi.hs.android.common.ui.textviews

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View

import fi.hs.android.common.R
import fi.hs.android.common.ui.spans.UnderlineSpan
import fi.hs.android.common.ui.spans.color

/** TextView that works as link by having a clickable span on it. Use href to set the link and android:text for the span text. */
class LinkTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomSpanTextView(context, attrs, defStyleAttr) {

    /**
     * Each assignment rebuilds the displayed text at once.
     */
    var hrefOpt :String? = null
        set(value) {
            field = value
            update()
        }

    var textOpt :String? = null
        set(value) {
            field = value
            update()
        }

    val underlineWidth :Float
    val underlineYOffset :Float
    val textColor :Int
    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.LinkTextView, defStyleAttr, 0)
        // Styling fields are read inside getSpanned. They are assigned before hrefOpt and textOpt,
        // whose setters already call update. A missing attribute gives a 10f width, a 0 offset and
        // a color of 0.
        underlineWidth = a.getDimension(R.styleable.LinkTextView_underlineWidth, 10f)
        underlineYOffset = a.getDimension(R.styleable.LinkTextView_underlineYOffset, 0f)
        textColor = a.getColor(R.styleable.LinkTextView_android_textColor, 0)
        hrefOpt = a.getString(R.styleable.LinkTextView_href)
        textOpt = a.getString(R.styleable.LinkTextView_android_text)
        // Without this movement method, the URLSpan would not respond to taps.
        movementMethod = LinkMovementMethod()
        update()
        a.recycle()
    }

    private fun update() {
        val spanned = getSpanned()
        // If either string is null, the view is hidden with GONE, so it takes no space in the
        // layout.
        if(spanned == null) visibility = View.GONE
        else {
            visibility = View.VISIBLE
            text = spanned
        }
    }

    private fun getSpanned(): SpannableString? {
        val text = textOpt
        val href = hrefOpt
        if(text == null || href == null) return null
        val spanned = SpannableString(text)
        spanned.setSpan(
            UnderlineSpan.Builder()
                .width(underlineWidth).yOffset(underlineYOffset).color(textColor).build(),
            0, text.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The empty updateDrawState keeps the paint's color and underline unchanged. As a result,
        // only the custom underline span decorates the label.
        spanned.setSpan(object : URLSpan(href) {
            override fun updateDrawState(ds: TextPaint) {
                // Leave empty to avoid applying the default link color and underline
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanned
    }
}
