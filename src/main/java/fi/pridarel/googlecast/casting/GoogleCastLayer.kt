/*
 * Drives one Google Cast session over a custom message namespace. launchApplication takes the
 * session manager's current session, registers a receiver that feeds incoming messages into
 * `messages`, sends a status request and marks the layer active. Player events are turned into
 * PlayerStatus values by parsePlayerEvent and passed to handleStatus. Outgoing commands are small
 * JSON objects sent on the same namespace. Failures are published on googleCastExceptions rather
 * than thrown. teardown unregisters the receiver, ends the session and returns to the default
 * route on the main thread. The lateinit router and handlers must be assigned before the methods
 * that use them run.
 */
package fi.pridarel.googlecast.casting

import android.content.Context
import android.os.Handler
import android.os.Looper

import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.databind.JsonNode
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultTransform
import com.google.android.gms.common.api.Status

import fi.pridarel.core.base.rx2.RxLifecyclable
import fi.pridarel.core.base.utils.GoogleCastException
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.data.PlayerStatus
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.players.domain.PlayerState

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException

import kotlin.math.min

class GoogleCastLayer(private val context: Context, private val env: PridarelEnv, val isSupla: Boolean = false) : RxLifecyclable() {

    /**
     * Only read inside teardown's posted block, so it must be set before that block runs.
     */
    lateinit var mediaRouter: MediaRouter
    var mediaRouteSelector: MediaRouteSelector? = null
    var sessionManager: SessionManager? = null
    var castDeviceName = ""
    val jsonFactory: JsonFactory = JsonFactory()
    /**
     * As a BehaviorSubject it replays the latest (device name, message) pair to each new
     * subscriber.
     */
    val messages: BehaviorSubject<Pair<String, String>> = BehaviorSubject.create()
    var currentCastSession: CastSession? = null

    /**
     * Starts false. It becomes true at the end of launchApplication and false as soon as teardown
     * finds a session.
     */
    val active: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * A PublishSubject keeps nothing, so exceptions emitted while nobody is subscribed are lost.
     */
    val googleCastExceptions: PublishSubject<GoogleCastException> = PublishSubject.create()
    val googleCastGTMEvents: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Built with this layer. sendMessage removes and re-adds it when a send returns no result.
     */
    val googleCastSessionManagerListener = GoogleCastSessionManagerListener(this)

    /**
     * These four callbacks are invoked directly, so calling a method that uses one before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var handleStatus: (PlayerStatus) -> Unit

    lateinit var handleError: (JsonNode) -> Unit

    lateinit var handleStoppedCasting: () -> Unit

    lateinit var handlePrerollsPlayed: () -> Unit

    fun launchApplication() {
        // Without a current session the method returns before anything is sent, and active stays
        // as it was.
        currentCastSession = sessionManager?.currentCastSession
        if (currentCastSession == null) {
            return
        }

        currentCastSession?.let {
            try {
                // Each message received on this namespace is pushed into `messages` as a (friendly
                // name, text) pair.
                it.setMessageReceivedCallbacks("urn:x-cast:fi.ruutu.chromecast", SessionMessageReceiver(this))
            } catch (e: IOException) {
                googleCastExceptions.onNext(GoogleCastException("Exception while setMessageReceiver", e))

                teardown()
            }
        }

        // The first message sent on a new session is {"type":"status"}.
        sendSimpleMessage(mapOf("type" to "status"))
        active.onNext(true)
    }

    fun parsePlayerEvent(jsonNode: JsonNode) {
        val dataNode = jsonNode.path("data")
        // A missing mediaId yields Int.MIN_VALUE.
        val mediaId = dataNode.path("mediaId").asInt(Int.MIN_VALUE)
        val isLive = dataNode.path("isLive").asBoolean(false)
        var castingState = PlayerState.BufferingContent
        // A non-null data.adBreak.type marks ad playback. PLAYING and LOADING pick the ad or
        // content variant on it, while ENDED and SEEKING ignore it.
        when (dataNode.path("state").asText("")) {
            "ENDED" -> {
                castingState = PlayerState.EndedContent
            }
            "PLAYING" -> {
                castingState = if (dataNode.path("adBreak").path("type").asText(null) != null) PlayerState.PlayingAd else PlayerState.PlayingContent
            }
            "LOADING" ->
                if (dataNode.path("adBreak").path("type").asText(null) != null) {
                    castingState = PlayerState.BufferingAd
                } else {
                    castingState = PlayerState.BufferingContent
                }
            "SEEKING" ->
                castingState = PlayerState.BufferingContent
            // Any other state, PAUSED included, is reported as paused
            else ->
                if (dataNode.path("adBreak").path("type").asText(null) != null) {
                    castingState = PlayerState.PausedAd
                } else {
                    castingState = PlayerState.PausedContent
                }
        }

        val duration = dataNode.path("duration").asDouble(0.0)
        // Clamping keeps the position within the length, so currentTime 130.5 with duration 120
        // gives 120. With no duration (0.0), any positive time becomes 0.
        val currentTime = min(dataNode.path("currentTime").asDouble(0.0), duration)
        // Seconds become milliseconds truncated by toLong, so 12.3456 s becomes 12345 ms.
        val playerProgress = Progress((currentTime * 1000).toLong(), (duration * 1000).toLong(), isLive)
        val status = PlayerStatus(mediaId, castingState, playerProgress)

        if (dataNode.path("adBreak").path("type").asText(null) != null) {
            // valueOf needs the exact enum constant name. Any other name is reported and treated
            // as preroll.
            var type = try {
                Ad.AdType.valueOf(dataNode.path("adBreak").path("type").asText(null))
            } catch (e: IllegalArgumentException) {
                googleCastExceptions.onNext(GoogleCastException("Exception while parseMessage", e))

                Ad.AdType.preroll
            }
            val index = dataNode.path("adBreak").path("index").asInt(0)
            // Durations are read as whole seconds with asInt and scaled to milliseconds, so
            // totalDuration 15 becomes 15000.
            val adDuration = 1000 * dataNode.path("adBreak").path("totalDuration").asInt(0)
            val adPosition = 1000 * dataNode.path("adBreak").path("playedDuration").asInt(0)
            // The enum name and break index are joined, so preroll with index 2 gives "preroll2".
            val adId = "$type$index"
            val clickable = type == Ad.AdType.sponsroll
            status.ad = Ad(adId, type, playerProgress.max.toInt(), adDuration, adPosition, false, clickable, true)
        }

        // Called for every event, whether or not it carries an ad.
        handleStatus(status)
    }

    fun sendMessage(message: String) {
        val session = this.currentCastSession
        try {
            // With no current session the message is dropped without any report.
            if (session != null) {
                val result = session.sendMessage("urn:x-cast:fi.ruutu.chromecast", message)
                // A null pending result is not reported. Instead the session listener is
                // registered again and the method returns.
                if (result == null) {
                    sessionManager?.removeSessionManagerListener(googleCastSessionManagerListener)
                    sessionManager?.addSessionManagerListener(googleCastSessionManagerListener)
                    return
                }

                result.then(object : ResultTransform<Status, Result>() {
                    override fun onSuccess(status: Status): PendingResult<Result>? {
                        if (!status.isSuccess) {
                            googleCastExceptions.onNext(GoogleCastException("Exception sendMessage failed", null))
                        }
                        return null
                    }
                })
            }
        } catch (e: Exception) {
            // Any exception from the send, including those from the session call, is reported
            // here.
            googleCastExceptions.onNext(GoogleCastException("Exception while sendMessage ", e))
        }

    }

    fun sendRemove(transform: ResultTransform<Status, Result>) {
        val message = mapOf("type" to "remove")
        try {
            // With no session nothing is sent and the caller's transform never runs.
            val callResult = sendSimpleMessageWithCallback(message) ?: return
            callResult.then(transform)
        } catch (exception: UnsupportedEncodingException) {
            googleCastExceptions.onNext(GoogleCastException("Exception while sendRemove", exception))
        } catch (exception: IllegalStateException) {
            googleCastExceptions.onNext(GoogleCastException("Exception while sendRemove", exception))
        }
    }

    fun sendRemoveAndTearDown() {
        try {
            // teardown runs only from the callback of the remove message's result. With no session
            // the call is skipped, which matches teardown's own early return.
            sendSimpleMessageWithCallback(mapOf("type" to "remove"))?.then(object : ResultTransform<Status, Result>() {
                override fun onSuccess(status: Status): PendingResult<Result>? {
                    if (!status.isSuccess) {
                        googleCastExceptions.onNext(GoogleCastException("Failed to send remove event, chromecast app not cleaned up", null))
                    }
                    teardown()
                    return null
                }
            })
        } catch (e: Exception) {
            // If sending fails, teardown still runs, so the session is ended anyway.
            googleCastExceptions.onNext(GoogleCastException("Exception while stopPlayback", e))
            teardown()
        }
    }

    fun sendSeek(position: Int) {
        val bos = ByteArrayOutputStream()
        try {
            val jsonGenerator = jsonFactory.createGenerator(bos)
            jsonGenerator.apply {
                writeStartObject()
                writeStringField("type", "seek")
                // Integer division truncates milliseconds to whole seconds, so 90500 becomes 90.
                val seconds = position / 1000
                writeFieldName("seekTo")
                writeNumber(seconds)
            }
            jsonGenerator.writeEndObject()
            // The generator buffers its output, so it must be flushed before bos holds the full
            // JSON.
            jsonGenerator.flush()
            val message = bos.toString("UTF-8")

            sendMessage(message)
        } catch (e: Exception) {
            googleCastExceptions.onNext(GoogleCastException("Exception while sendSeek", e))
        }
    }

    fun sendSimpleMessage(message: Map<String, String>) {
        // valuesToJSONStream reports its own IOExceptions and still returns whatever it wrote.
        // Only the string conversion and the send are covered here.
        val bos = valuesToJSONStream(message)
        try {
            val messageStr = bos.toString("UTF-8")
            sendMessage(messageStr)
        } catch (e: Exception) {
            googleCastExceptions.onNext(GoogleCastException("Exception while SimpleMessage", e))
        }
    }

    /**
     * Unlike sendSimpleMessage, this lets encoding and state exceptions reach the caller. It
     * returns null when there is no session.
     */
    @Throws(UnsupportedEncodingException::class, IllegalStateException::class)
    fun sendSimpleMessageWithCallback(message: Map<String, String>): PendingResult<Status>? {
        val bos = valuesToJSONStream(message)
        val messageStr = bos.toString("UTF-8")
        return currentCastSession?.sendMessage("urn:x-cast:fi.ruutu.chromecast", messageStr)
    }

    fun teardown() {
        // Without a session nothing happens, and active is not changed.
        if (this.currentCastSession == null) {
            return
        }

        active.onNext(false)
        // MediaRouter must be used on the main thread, so session end and route reset are posted
        // there. active is updated at once on the calling thread.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            try {
                // The session is read when the posted block runs, not when it was posted.
                currentCastSession?.removeMessageReceivedCallbacks("urn:x-cast:fi.ruutu.chromecast")
            } catch (e: IOException) {
                googleCastExceptions.onNext(GoogleCastException("Exception while removing session message receiver", e))
            }

            // Passing true also stops casting on the receiver device.
            sessionManager?.endCurrentSession(true)
            mediaRouter.selectRoute(mediaRouter.defaultRoute)
            // Invoked last, on the main thread, after the route has returned to the default.
            handleStoppedCasting()
        }
    }

    fun valuesToJSONStream(values: Map<String, String>): ByteArrayOutputStream {
        // Writes a flat object of string fields in map order, so mapOf("type" to "remove") gives
        // {"type":"remove"} and an empty map gives {}.
        val bos = ByteArrayOutputStream()
        try {
            val jsonGenerator = jsonFactory.createGenerator(bos)
            jsonGenerator.writeStartObject()
            for ((key, value1) in values) {
                jsonGenerator.writeStringField(key, value1)
            }
            jsonGenerator.writeEndObject()
            jsonGenerator.flush()
        } catch (e: IOException) {
            googleCastExceptions.onNext(GoogleCastException("Exception while valuesToJSONStream", e))
        }
        return bos
    }

    companion object {
        val TAG: String = GoogleCastLayer::class.java.simpleName
    }
}
