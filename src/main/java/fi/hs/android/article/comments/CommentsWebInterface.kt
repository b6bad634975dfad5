/*
 * Receives messages posted by the comments page's JavaScript and routes them by action name to a
 * Handler. Token actions give the handler a callback that sends the token back to the page on the
 * UI thread as a DOM custom event, using a javascript: URL.
 */
package fi.hs.android.article.comments

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.fenravo.android.runInUi
import fi.hs.android.common.network.WebInterface
import mu.KotlinLogging
import java.io.IOException

private val logger = KotlinLogging.logger {}

class CommentsWebInterface(
    private val handler: Handler
) : WebInterface {

    interface Handler {
        fun onJwtRequired(callback: (WebView, String) -> Unit)
        fun onLoginRequired()
        fun onRefreshJwt(callback: (WebView, String) -> Unit)
        fun onRegister()
    }

    /**
     * The annotation is what exposes this method to page scripts; the body keeps WebInterface's
     * default behavior.
     */
    @JavascriptInterface
    @Throws(IOException::class)
    override fun postMessage(message: String) {
        super.postMessage(message)
    }

    override fun onAction(action: String, jsonMessage: String) {
        logger.debug { "Action $action" }
        // Unrecognized actions are only logged, never forwarded.
        when (action) {
            // Comment's interface
            "comment:jwt-required" -> handler.onJwtRequired { view, jwt ->
                runInUi { view.loadUrl(passJwtTokenJS(jwt)) }
            }
            "comment:register" -> handler.onRegister()
            "comment:refresh-jwt" -> handler.onRefreshJwt { view, jwt ->
                runInUi { view.loadUrl(passJwtTokenJS(jwt)) }
            }
            "comment:login-required" -> handler.onLoginRequired()

            else -> logger.warn { "Unknown action $action" }
        }
    }
}

/**
 * The javascript: prefix makes loadUrl run the script in the current page; e.g. token abc
 * dispatches comment:pass-jwt-token with detail.jwt equal to "abc".
 */
fun passJwtTokenJS(token: String) = "javascript:${passJwtTokenSource(token)}"
fun passJwtTokenSource(token: String) = """
        window.dispatchEvent(new CustomEvent('comment:pass-jwt-token', {
            detail: {
                jwt: "$token"
            }
        }));
        """
