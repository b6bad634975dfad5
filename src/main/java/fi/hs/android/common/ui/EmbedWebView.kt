package fi.hs.android.common.ui

import android.content.Context
import android.content.MutableContextWrapper
import android.net.Uri
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.FileChooserListener
import kotlin.math.roundToInt

/**
 * A web view embedded in a page (an iframe of an article or a teaser). It is kept across screens,
 * so its context wraps the current activity and is swapped with [setBaseContext]; its height follows
 * its width by the embed's aspect ratio.
 */
open class EmbedWebView(
    context: MutableContextWrapper,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : SnapWebView(context, attrs, defStyleAttr) {

    /**
     * Height over width, or null to size by content.
     */
    private var aspectRatio: Float? = null
    private var fileChooserListener: FileChooserListener? = null

    init {
        webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean = fileChooserListener
                ?.onShowFileChooser(filePathCallback, fileChooserParams)
                ?.let { true }
                ?: false
        }
    }

    fun setBaseContext(base: Context) {
        (context as MutableContextWrapper).baseContext = base
    }

    fun setAspectRatio(ratio: Float?) {
        aspectRatio = ratio
        requestLayout()
    }

    fun setFileChooserListener(listener: FileChooserListener?) {
        fileChooserListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val ratio = aspectRatio
        if (ratio == null || ratio <= 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((width * ratio).roundToInt(), MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * The embed loads its own pages; links the user taps open as the app's other web links do.
     */
    open class EmbedWebViewClient(
        webView: WebView,
        componentProvider: ComponentProvider?
    ) : ErrorHandlingWebViewClient(componentProvider, webView) {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            request.hasGesture() && super.shouldOverrideUrlLoading(view, request)
    }
}
