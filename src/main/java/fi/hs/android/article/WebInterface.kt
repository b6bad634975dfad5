/*
 * Bridges messages posted by page JavaScript to a native Listener. postMessage parses the JSON
 * string with Gson into a Message and dispatches on it: a non-null action selects one of the two
 * scroll-consumption callbacks, and otherwise a podcast object triggers onPodcast. Malformed JSON
 * is logged and dropped, and nothing is thrown back to the page.
 */
package fi.hs.android.article

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.fenravo.android.pass
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

class WebInterface(private val listener: Listener?) {
    interface Listener {
        fun onIsConsumingBothScrollEvents()
        fun onIsNotConsumingScrollEvents()
        fun onPodcast(title: String?, subtitle: String?, url: String?)
    }

    @Keep
    class Message {
        var action: String? = null
        var podcast: Podcast? = null
    }

    @Keep
    class Podcast {
        var title: String? = null
        var subtitle: String? = null
        var url: String? = null
    }

    /**
     * WebView invokes JavaScript interface methods on a background thread, not the UI thread, so
     * listener callbacks arrive there too.
     */
    @JavascriptInterface
    fun postMessage(jsonMessage: String) {
        try {
            val message = Gson().fromJson(jsonMessage, Message::class.java)
            // An action takes precedence: if it is set, any podcast in the same message is
            // ignored.
            if (message.action != null) {
                val action = message.action
                logger.debug { "postMessage action = $action" }
                if (action == "embedded-widget:is-consuming-both-scroll-events") {
                    listener?.onIsConsumingBothScrollEvents()
                } else if (action == "embedded-widget:is-not-consuming-both-scroll-events") {
                    listener?.onIsNotConsumingScrollEvents()
                } else {
                    // Unrecognised actions are deliberately ignored without logging beyond the
                    // debug line above.
                    pass
                }
            } else if (message.podcast != null) {
                val podcast = message.podcast
                listener?.onPodcast(
                    podcast?.title, podcast?.subtitle, podcast?.url
                )
            } else {
                logger.warn { "No action received from javascript" }
            }
        } catch (e: JsonSyntaxException) {
            logger.warn { "Invalid json $jsonMessage" }
        }
    }
}
