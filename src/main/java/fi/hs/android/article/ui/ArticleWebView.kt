package fi.hs.android.article.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.view.View
import com.fenravo.android.readWriteProperty

import fi.hs.android.article.WebInterface

import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.ui.EmbedWebView
import fi.hs.android.common.ui.ErrorHandlingWebViewClient

import kotlin.properties.ReadWriteProperty

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * There are no XML-inflation constructors, so this view can only be created from code.
 */
@SuppressLint("ViewConstructor")
class ArticleWebView(
    context: Context,
    componentProvider: ComponentProvider
) : EmbedWebView(MutableContextWrapper(context), null, 0), KoinComponent {

    /**
     * Resolved from Koin on first access, which is the first podcast event.
     */
    private val analytics: Analytics by inject()

    init {
        // Page JavaScript reaches this object under the name "AndroidWebInterface", so renaming it
        // breaks those calls.
        addJavascriptInterface(
            WebInterface(object : WebInterface.Listener {
                override fun onIsNotConsumingScrollEvents() = Unit
                override fun onIsConsumingBothScrollEvents() = Unit

                // Without a url nothing happens, not even the analytics event. A null title or
                // subtitle is passed on as is.
                override fun onPodcast(title: String?, subtitle: String?, url: String?) {
                    if (url != null) {
                        analytics.sendEvent("audio", "play podcast embedding", title)
                        context.startService(componentProvider.createAudioPodcastPlayIntent(context, url, title, subtitle))
                        context.startActivity(componentProvider.createAudioPlayerActivityIntent(context))
                    }
                }
            }),
            "AndroidWebInterface"
        )
    }

    // Exposes the base context of the wrapping MutableContextWrapper as a property.
    private val contextWrapper: ReadWriteProperty<Any, Context> = (this.context as MutableContextWrapper).let {
        // The cast holds because the constructor always wraps the given context in a
        // MutableContextWrapper.
        readWriteProperty(it::getBaseContext, it::setBaseContext)
    }
    /**
     * Assigning this swaps the wrapper's base context, so the same WebView can be re-pointed at a
     * new context.
     */
    var baseContext: Context by contextWrapper

    /**
     * The view shown when a page of the embed fails to load.
     */
    fun setErrorView(errorView: View?) {
        (webViewClient as? ErrorHandlingWebViewClient)?.errorView = errorView
    }
}
