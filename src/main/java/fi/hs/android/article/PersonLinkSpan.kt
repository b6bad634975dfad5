/*
 * Turns a person's name in text into a link that opens the search screen for that name, drawn like
 * plain text.
 */
package fi.hs.android.article

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import fi.hs.android.common.api.providers.ComponentProvider

class PersonLinkSpan(
    val componentProvider: ComponentProvider,
    val name: String,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        val context = widget.context
        context.startActivity(componentProvider.createSearchActivityIntent(context, name))
    }

    override fun updateDrawState(ds: TextPaint) {
        // Leaves the text without link styling
    }
}
