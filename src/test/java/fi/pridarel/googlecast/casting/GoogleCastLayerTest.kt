package fi.pridarel.googlecast.casting

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.VideoBackend
import fi.pridarel.core.mcc.TestVideoEnv
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.data.PlayerStatus
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.players.domain.PlayerState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Messages from the cast receiver become the player's status, or cast errors. */
@RunWith(RobolectricTestRunner::class)
class GoogleCastLayerTest {

    private val backend = VideoBackend().start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val layer = GoogleCastLayer(context, TestVideoEnv(context, backend).env)
    private val statuses = mutableListOf<PlayerStatus>()
    private val errors = layer.googleCastExceptions.test()

    init {
        layer.handleStatus = { statuses += it }
        layer.messages.subscribe(BindMessagesConsumer(layer))
    }

    @After
    fun tearDown() = backend.stop()

    /** What the session's message callback hands on: the device's name and the raw message. */
    private fun receive(message: String) = layer.messages.onNext("Living room" to message)

    @Test
    fun playingAMidrollIsReportedAsAnAd() {
        receive("""{"type":"player-event","data":{"mediaId":1003,"state":"PLAYING","currentTime":125.4,"duration":120.0,
            |"adBreak":{"type":"midroll","index":1,"totalDuration":30,"playedDuration":5}}}""".trimMargin())

        val status = statuses.single()
        assertEquals("Living room", layer.castDeviceName)
        assertEquals(1003, status.mediaId)
        assertEquals(PlayerState.PlayingAd, status.stateValue)
        // The position never passes the duration.
        assertEquals(Progress(120_000, 120_000, false), status.progress)
        val ad = status.ad!!
        assertEquals("midroll1", ad.id)
        assertEquals(Ad.AdType.midroll, ad.type)
        assertEquals(30_000, ad.slotDuration)
        assertEquals(5_000, ad.slotPreWatched)
    }

    @Test
    fun otherStatesOfTheContent() {
        receive("""{"type":"player-event","data":{"mediaId":1001,"state":"PAUSED","currentTime":12.3456,"duration":180,"isLive":false}}""")
        receive("""{"type":"player-event","data":{"mediaId":1001,"state":"ENDED","currentTime":180,"duration":180}}""")
        receive("""{"type":"PLAYER-EVENT","data":{"mediaId":1001,"state":"SEEKING"}}""")

        assertEquals(listOf(PlayerState.PausedContent, PlayerState.EndedContent, PlayerState.BufferingContent), statuses.map { it.stateValue })
        assertEquals(12_345L, statuses[0].progress.current)
        assertNull(statuses[0].ad)
    }

    @Test
    fun unknownAndMalformedMessagesAreCastErrors() {
        receive("""{"type":"player-status"}""")
        receive("""{"type":"volume"}""")
        receive("""{"type":""")

        assertEquals(listOf("Unknown type volume", "Exception while parseMessage"), errors.values().map { it.message })
        assertEquals(emptyList<PlayerStatus>(), statuses)
    }
}
