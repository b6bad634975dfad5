/*
 * Routes messages from the cast receiver to a GoogleCastLayer. For each (sender name, JSON text)
 * pair, it records the sender as the device name, reads the "type" field and calls the layer's
 * handler for player events, errors or prerolls played. Status and media-change messages are
 * ignored. Unknown types and unreadable JSON go to the layer's exception subject instead of being
 * thrown.
 */
package fi.pridarel.googlecast.casting

import com.fasterxml.jackson.databind.ObjectMapper

import fi.pridarel.core.base.utils.GoogleCastException

import io.reactivex.functions.Consumer

import java.io.IOException

class BindMessagesConsumer(private val layer: GoogleCastLayer) : Consumer<Any> {

    override fun accept(pair: Any) {
        // The cast sits outside the try, so an input that is not a Pair throws ClassCastException
        // to the caller instead of being reported.
        val (senderName, message) = pair as Pair<String, String>
        layer.castDeviceName = senderName

        try {
            val mapper = ObjectMapper()
            val jsonTree = mapper.readTree(message)

            // Message types are matched case-insensitively
            val type = jsonTree!!.path("type").asText()
            when {
                "player-status".equals(type, ignoreCase = true) -> { }
                "player-event".equals(type, ignoreCase = true) -> layer.parsePlayerEvent(jsonTree)
                "player-error".equals(type, ignoreCase = true) -> layer.handleError(jsonTree)
                "player-change-media".equals(type, ignoreCase = true) -> { }
                "preroll-played".equals(type, ignoreCase = true) -> layer.handlePrerollsPlayed()
                else -> layer.googleCastExceptions.onNext(GoogleCastException("Unknown type $type"))
            }
        } catch (e: IOException) {
            layer.googleCastExceptions.onNext(GoogleCastException("Exception while parseMessage", e))
        }
    }
}
