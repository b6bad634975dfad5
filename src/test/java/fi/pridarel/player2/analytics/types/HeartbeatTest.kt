package fi.pridarel.player2.analytics.types

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.VideoBackend
import fi.pridarel.core.mcc.TestVideoEnv
import fi.pridarel.player2.analytics.implementation.json.HeartBeatSpec
import fi.pridarel.player2.data.PlayerStatus
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.players.LoggerIniSpecificationParser
import fi.pridarel.player2.players.TargetIniSpecificationParser
import fi.pridarel.player2.players.domain.ContentStartTime
import fi.pridarel.player2.players.domain.LoadContext
import fi.pridarel.player2.players.domain.PlayerState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The player's heartbeat: which analytics beacons it sends, with which clip variables, by consent. */
@RunWith(RobolectricTestRunner::class)
class HeartbeatTest {

    private val backend = VideoBackend().start(0)
    private val video = TestVideoEnv(ApplicationProvider.getApplicationContext<Context>(), backend, accessToken = "token")

    private val loggerIni = """
        {"targets": {"pridarel": "${backend.baseUrl}analytics/log", "ga": "${backend.baseUrl}analytics/ga"},
         "events": {"heartbeat": {"pridarel": "e=hb&id={nid}&pos={video_absolute_position}&live={live}", "ga": "t=event&ea=heartbeat"}},
         "heartbeat": {"interval": 30}}
    """
    private val targetIni = """
        {"targets": {"partner": "${backend.baseUrl}analytics/partner"},
         "events": {"heartbeat": {"partner": "v={nid}"}}, "heartbeat": {"interval": 5}}
    """

    @After
    fun tearDown() = backend.stop()

    private fun heartbeatAt(positionMs: Long): List<String> {
        val config = video.mccRepository.getMcc("1003").blockingFirst()
        val listener = DefaultPlayerAnalyticsEventListener(
            video.env,
            LoggerIniSpecificationParser(loggerIni),
            TargetIniSpecificationParser(targetIni),
            config.passthroughVariables
        )
        val status = PlayerStatus(1003, PlayerState.PlayingContent, Progress(positionMs, 2_700_000, false))
        status.loadContext = LoadContext(config, ContentStartTime.OffsetFromStart(0))
        listener.heartbeat(status)
        val end = System.currentTimeMillis() + 5_000
        while (backend.beacons.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        Thread.sleep(100)
        return backend.beacons.sorted().also { backend.beacons.clear() }
    }

    @Test
    fun withoutConsentOnlyTheOwnLogGetsTheHeartbeat() {
        video.env.options.consentSPAD = false
        video.env.options.consentSPPD = false

        assertEquals(listOf("/analytics/log?e=hb&id=1003&pos=61000&live=0"), heartbeatAt(61_000))
    }

    @Test
    fun consentsAddThePartnerAndAnalyticsTargets() {
        video.env.options.consentSPAD = true
        video.env.options.consentSPPD = true

        assertEquals(
            listOf("/analytics/ga?t=event&ea=heartbeat", "/analytics/log?e=hb&id=1003&pos=5000&live=0", "/analytics/partner?v=1003"),
            heartbeatAt(5_000)
        )
    }

    @Test
    fun onlyTheLoggerIniSetsTheHeartbeatInterval() {
        assertEquals(HeartBeatSpec(30), LoggerIniSpecificationParser(loggerIni).heartBeatSpec)
        assertNull(TargetIniSpecificationParser(targetIni)!!.heartBeatSpec)
        assertTrue(LoggerIniSpecificationParser(loggerIni).events.containsKey(LogEventType.HEARTBEAT.eventName))
    }
}
