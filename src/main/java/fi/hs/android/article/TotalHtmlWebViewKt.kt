/*
 * Configures a WebView for article HTML: it enables JavaScript, DOM storage and geolocation, sets
 * the app user agent, and exposes a JavaScript bridge that starts podcast playback. It then
 * installs an ErrorHandlingWebViewClient and adds TotalHtmlWebChromeClient when the view has a
 * SnapActivity. It returns the client so callers can attach error layouts to it. The JVM class
 * name is fixed for Java callers.
 */
@file:JvmName("TotalHtmlWebViewKt")

package fi.hs.android.article

import android.webkit.WebView
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.network.getUserAgent
import fi.hs.android.common.ui.ErrorHandlingWebViewClient
import fi.hs.android.common.ui.getSnapActivity
import mu.KotlinLogging

private val logger = KotlinLogging.logger { }

fun initWebView(
    webView: WebView,
    componentProvider: ComponentProvider,
    appSettings: Settings
): ErrorHandlingWebViewClient {
    val webSettings = webView.settings
    webSettings.javaScriptEnabled = true
    webSettings.setSupportZoom(false)
    webSettings.databaseEnabled = true
    // File access is allowed, but scripts loaded from file URLs cannot reach other file or
    // cross-origin content.
    webSettings.allowFileAccess = true
    webSettings.allowFileAccessFromFileURLs = false
    webSettings.allowUniversalAccessFromFileURLs = false
    webSettings.domStorageEnabled = true
    webSettings.setGeolocationEnabled(true)
    webSettings.javaScriptCanOpenWindowsAutomatically = true
    // Lets page media start without a tap.
    webSettings.mediaPlaybackRequiresUserGesture = false
    webSettings.loadWithOverviewMode = true
    webSettings.userAgentString = webView.getUserAgent()
    webView.addJavascriptInterface(
        WebInterface(
            object : WebInterface.Listener {
                override fun onPodcast(title: String?, subtitle: String?, url: String?) {
                    // A null URL makes the call do nothing; otherwise the playback service is
                    // started before the player screen is opened.
                    url?.let {
                        val context = webView.context
                        context.startService(
                            componentProvider.createAudioPodcastPlayIntent(
                                context,
                                it,
                                title,
                                subtitle,
                            ),
                        )
                        context.startActivity(
                            componentProvider.createAudioPlayerActivityIntent(context),
                        )
                    }
                }

                override fun onIsConsumingBothScrollEvents() {
                }

                override fun onIsNotConsumingScrollEvents() {
                }
            },
        ),
        "AndroidWebInterface",
    )
    val webViewClient = ErrorHandlingWebViewClient(componentProvider, webView)
    webView.setWebViewClient(webViewClient)
    // Without a SnapActivity behind the view no chrome client is set, so console logging and
    // permission prompts stay at WebView defaults.
    webView.getSnapActivity()?.let {
        webView.webChromeClient = TotalHtmlWebChromeClient(it)
    }
    return webViewClient
}
