package fi.hs.android.news

import android.view.View
import android.view.ViewGroup

import com.fenravo.android.extensions.gone
import com.fenravo.android.extensions.removeFromParent
import com.fenravo.android.extensions.setTo
import com.fenravo.android.extensions.visible

import fi.hs.android.common.api.network.UrlUtils

class NewsBindingUtils(
    private val urlUtils: UrlUtils,
    private val onArticleClickAction: (View, NewsSegment.Data) -> Unit,
) {
    fun onArticleClick(v: View, dataOpt: NewsSegment.Data?) {
        // With null data no listener is set, and any earlier listener stays.
        dataOpt?.let { d ->
            v.setOnClickListener { onArticleClickAction(it!!, d) }
        }
    }

    fun embedHtml(layout: ViewGroup, data: NewsSegment.Data) {
        val ingressIFrame = data.ingressIFrame
        if (ingressIFrame == null) {
            layout.gone()
        } else {
            (data.getExistingWebView(layout.context)
                ?: (urlUtils.createWebView(layout.context, ingressIFrame) setTo data::ingressWebView))
                .takeUnless { it.parent == layout }
                ?.removeFromParent()?.let {
                    // Runs only when the web view isn't already inside this layout, after
                    // detaching it from any earlier parent.
                    it.fileChooserListener = data.onFileChooserListener
                    layout.addView(it)
                    it.requestLayout()
                }
            layout.visible()
        }
    }
}
