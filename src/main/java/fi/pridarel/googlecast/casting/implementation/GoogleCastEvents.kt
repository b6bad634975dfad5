/*
 * Serializes Cast receiver commands as JSON strings using a Jackson streaming generator. Each
 * method writes one object into its own in-memory buffer, flushes, decodes the bytes as UTF-8 and
 * closes the generator. The load event combines media configuration, account tokens, consent
 * options and the playlist. The other events carry just a type and, for seeks, a position.
 */
package fi.pridarel.googlecast.casting.implementation

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerator
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.player2.players.domain.ContentStartTime
import fi.pridarel.player2.players.domain.LoadContext
import fi.pridarel.player2.players.domain.MediaIdentifier
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Formats the Kotlin player data into JSON events for the Google Cast receiver.
 */
class GoogleCastEvents() {

    /**
     * The factory is shared, but every call creates its own generator and stream, so calls never
     * share output.
     */
    private val jsonFactory = JsonFactory()

    /**
     * Builds and returns a "load" event json string which will be sent
     * to chromecast devices to start playing a new media item
     *
     * @return JSON string to be sent to chromecast.
     */
    @Throws(IOException::class)
    fun loadEvent(parameters: LoadContext, env: PridarelEnv, isSupla: Boolean): String {
        val outputStream = ByteArrayOutputStream()
        val jsonGen: JsonGenerator = jsonFactory.createGenerator(outputStream)
        jsonGen.writeStartObject()
        jsonGen.writeStringField("type", "load")
        // The media kind is chosen in order: audiobook, then podcast episode, then the numeric
        // media id. If both flags are set the audiobook wins. Book and podcast ids are written as
        // strings, while the fallback id is written as a number.
        if (parameters.mediaConfiguration.isAudioBook) {
            jsonGen.writeStringField("mediaId", parameters.mediaConfiguration.audioBookId)
            jsonGen.writeStringField("mediaType", "book")
            jsonGen.writeBooleanField("sample", parameters.mediaConfiguration.isAudioBookSample)
            if (parameters.mediaConfiguration.isAudioBookSample) {
                jsonGen.writeNumberField("postrollMedia", 3524738)
            }
            // fenravoToken is added only for the audio book player
            if (env.account.userIsLoggedInSynchronous && !env.account.fenravoTokenSynchronous.isEmpty()) {
                jsonGen.writeStringField("fenravoToken", env.account.fenravoTokenSynchronous.value)
            }
        } else if (parameters.mediaConfiguration.isPodcastEpisode) {
            jsonGen.writeStringField("mediaId", parameters.mediaConfiguration.podcastEpisodeId)
            jsonGen.writeStringField("mediaType", "open_podcast")
            jsonGen.writeBooleanField(
                "sample",
                parameters.mediaConfiguration.isPodcastEpisodeSample
            )
            if (parameters.mediaConfiguration.isPodcastEpisodeSample) {
                jsonGen.writeNumberField("postrollMedia", 3524738)
            }
        } else {
            jsonGen.writeNumberField("mediaId", parameters.mediaConfiguration.mediaIdAsInt)
        }

        // Each consent option is written as 1 or 0 inside a nested cookieConsent object, which the
        // writeEndObject below closes.
        jsonGen.writeObjectFieldStart("cookieConsent")
        jsonGen.writeNumberField("sppd", if (env.options.consentSPPD) 1 else 0)
        jsonGen.writeNumberField("spcx", if (env.options.consentSPCX) 1 else 0)
        jsonGen.writeNumberField("spam", if (env.options.consentSPAM) 1 else 0)
        jsonGen.writeNumberField("spma", if (env.options.consentSPMA) 1 else 0)
        jsonGen.writeNumberField("spad", if (env.options.consentSPAD) 1 else 0)
        jsonGen.writeEndObject()

        // A DateTimeTimestamp start is sent as 0, and only an offset start carries a position. For
        // example, an offset of 90500 ms is sent as currentTime 90 because integer division
        // truncates.
        val startTime =
            when (val track = parameters.startTime) {
                is ContentStartTime.DateTimeTimestamp -> 0L
                is ContentStartTime.OffsetFromStart -> track.offsetFromStartMs
            }

        // Start offset is sent in whole seconds
        jsonGen.writeNumberField("currentTime", startTime / 1000)

        jsonGen.writeBooleanField("isLive", parameters.mediaConfiguration.isLive)
        // The isAtLiveMoment flag is true only for live media whose start time is 0, which
        // includes every DateTimeTimestamp start.
        jsonGen.writeBooleanField(
            "isAtLiveMoment",
            startTime == 0L && parameters.mediaConfiguration.isLive
        )
        // The auth token is added only for a logged-in user whose token is not empty.
        if (env.account.userIsLoggedInSynchronous && !env.account.ovpAuthTokenSynchronous.isEmpty()) {
            jsonGen.writeStringField("authToken", env.account.ovpAuthTokenSynchronous.token)
        }
        jsonGen.writeStringField("image", parameters.mediaConfiguration.imagePath)
        jsonGen.writeStringField("fw_site", env.options.fwSite)
        jsonGen.writeBooleanField("prerollAdsPlayed", parameters.prerollsPlayed)

        // The ecid field is omitted when it is blank.
        if (env.options.ecid.isNotBlank()) {
            jsonGen.writeStringField("ecid", env.options.ecid)
        }

        if (isSupla) {
            jsonGen.writeBooleanField("supla", true)
        }

        // The array keeps playlist order and mixes strings (book GUIDs and podcast episode ids)
        // with numbers (media ids). It is left out entirely when the playlist is empty.
        if (parameters.playList.isNotEmpty()) {
            jsonGen.writeFieldName("nextInSequenceList")
            jsonGen.writeStartArray()
            parameters.playList.forEach {
                when (it) {
                    is MediaIdentifier.BookIdIdentifier -> jsonGen.writeString(it.bookGuid)
                    is MediaIdentifier.MediaIdIdentifier -> jsonGen.writeNumber(it.mediaId)
                    is MediaIdentifier.PodcastEpisodeIdIdentifier -> jsonGen.writeString(it.podcastEpisodeId)
                }
            }
            jsonGen.writeEndArray()
        }

        jsonGen.writeEndObject()
        // The flush must come before reading the buffer, or output still held by the generator
        // would be missing from the string.
        jsonGen.flush()
        val json = outputStream.toString("UTF-8")
        jsonGen.close()
        return json
    }

    /**
     * Builds and returns a "seek" event json string to seek player to max time.
     *
     * @return JSON string to be sent to chromecast.
     */
    @Throws(IOException::class)
    fun seekToLiveEvent(): String {
        val outputStream = ByteArrayOutputStream()
        val jsonGen = jsonFactory.createGenerator(outputStream)
        jsonGen.writeStartObject()
        jsonGen.writeStringField("type", "seek")
        // Int.MAX_VALUE lies past any real position, which asks the receiver to seek as far as it
        // can.
        jsonGen.writeNumberField("seekTo", Int.MAX_VALUE)
        jsonGen.writeEndObject()
        jsonGen.flush()
        val json = outputStream.toString("UTF-8")
        jsonGen.close()
        return json
    }

    /**
     * Builds and returns a "seek" event json string to seek player to specific time position.
     *
     * @return JSON string to be sent to chromecast.
     */
    @Throws(IOException::class)
    fun seekEvent(positionMs: Long): String {
        val outputStream = ByteArrayOutputStream()
        val jsonGen = jsonFactory.createGenerator(outputStream)
        jsonGen.writeStartObject()
        jsonGen.writeStringField("type", "seek")
        // The position is sent in milliseconds unchanged, unlike the load event's currentTime,
        // which is in seconds.
        jsonGen.writeNumberField("seekTo", positionMs)
        jsonGen.writeEndObject()
        jsonGen.flush()
        val json = outputStream.toString("UTF-8")
        jsonGen.close()
        return json
    }

    /**
     * The status, resume, pause and remove commands are single-field objects built by simpleEvent.
     * Note that resume sends type "play".
     */
    @Throws(IOException::class)
    fun statusEvent(): String {
        return simpleEvent(mapOf("type" to "status"))
    }

    @Throws(IOException::class)
    fun resumeEvent(): String {
        return simpleEvent(mapOf("type" to "play"))
    }

    @Throws(IOException::class)
    fun pauseEvent(): String {
        return simpleEvent(mapOf("type" to "pause"))
    }

    @Throws(IOException::class)
    fun removeEvent(): String {
        return simpleEvent(mapOf("type" to "remove"))
    }

    @Throws(IOException::class)
    fun simpleEvent(eventContent: Map<String, String>): String {
        val outputStream = ByteArrayOutputStream()
        val jsonGen = jsonFactory.createGenerator(outputStream)
        jsonGen.writeStartObject()
        eventContent.forEach { (key, value) -> jsonGen.writeStringField(key, value) }
        jsonGen.writeEndObject()
        jsonGen.flush()
        val json = outputStream.toString("UTF-8")
        jsonGen.close()
        return json
    }
}
