/*
 * Connects scripts in a web page to native code: postMessage is exposed to JavaScript and handed
 * to the WebInterface default, while onAction passes the raw JSON message to the listener and logs
 * the action name.
 */
package fi.hs.android.dialogs.actions

import android.webkit.JavascriptInterface

import androidx.annotation.Keep

import fi.hs.android.common.network.WebInterface

import java.io.IOException

import mu.KotlinLogging

private val logger = KotlinLogging.logger { }

@Keep
class DialogWebInterface(private val listener: Listener) : WebInterface {

    interface Listener {
        fun onAction(rawMessage: String)
    }

    /**
     * This annotation makes the method callable from page scripts, and the override only adds it.
     */
    @JavascriptInterface
    @Throws(IOException::class)
    override fun postMessage(s: String) {
        super.postMessage(s)
    }

    override fun onAction(action: String, jsonMessage: String) {
        listener.onAction(jsonMessage)
        logger.info { "Action triggered! $action" }
    }
}
