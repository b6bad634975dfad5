/*
 * On click, builds an intent from the clicked view and starts it with that view's context. Drawing
 * is left unchanged, so no link underline or color is applied.
 */
package fi.hs.android.article

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * An internal link span with app-internal intents.
 */
abstract class InternalLinkSpan(private val getIntent: (View) -> Intent) : ClickableSpan() {

    override fun onClick(widget: View) {
        widget.context.startActivity(this.getIntent(widget))
    }

    override fun updateDrawState(ds: TextPaint) {}
}
