package fi.hs.android.article

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * An URL span without any underline and color.
 */
open class ClickOnlyUrlSpan(url: String) : URLSpan(url) {
    /**
     * Empty override keeps the surrounding text's paint, with no underline or link color.
     */
    override fun updateDrawState(ds: TextPaint) {}
}
