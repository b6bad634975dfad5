/*
 * Receives JSON messages posted from JavaScript in a WebView, reads their action field with Gson,
 * and hands the action plus the raw JSON to the implementer's onAction.
 */
package fi.hs.android.common.network

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.IOException
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

interface WebInterface {
    @JavascriptInterface
    @Throws(IOException::class)
    fun postMessage(jsonMessage: String) {
        // Malformed JSON is logged and dropped, and onAction runs only when the parsed action is
        // non-null.
        try {
            Gson().fromJson(jsonMessage, Message::class.java).action?.let { action ->
                logger.debug("Message from javascript: action = $action")
                onAction(action, jsonMessage)
            } ?: logger.warn { "No action received from javascript" }
        } catch (e: JsonSyntaxException) {
            logger.warn { "Invalid json $jsonMessage" }
        }
    }

    @Throws(IOException::class)
    fun onAction(action: String, jsonMessage: String)

    /**
     * Kept so shrinking leaves the action field that Gson fills by name.
     */
    @Keep
    class Message {
        internal var action: String? = null
    }
}
