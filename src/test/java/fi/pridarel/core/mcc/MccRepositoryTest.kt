package fi.pridarel.core.mcc

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.VideoBackend
import fi.pridarel.core.gatling.data.GeoBlock
import fi.pridarel.core.gatling.data.MediaConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** Opening a video by id: its media configuration and the geo-block check, from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MccRepositoryTest {

    private val backend = VideoBackend().start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() = backend.stop()

    private fun config(id: String, env: TestVideoEnv = TestVideoEnv(context, backend)): MediaConfiguration =
        env.mccRepository.getMcc(id).blockingFirst()

    @Test
    fun videoByIdLoadsItsConfiguration() {
        val config = config("1001")

        assertEquals(1001, config.mediaIdAsInt)
        assertEquals("Morning news", config.programName)
        assertEquals(MediaType.VIDEO_CLIP, config.type)
        assertEquals(180L, config.durationS)
        assertEquals("${backend.baseUrl}media/1001.m3u8", config.playlistUrl)
        assertTrue(config.isHls)
        assertFalse(config.isLive)
        assertEquals("600", config.nextInSequence)
        assertEquals("1001", config.freeWheelVideoAsset)
        assertEquals("${backend.baseUrl}geoblock/1001", config.geoBlockUrl)
    }

    @Test
    fun midrollBreaksReadAsSecondsAndLoginIsAsked() {
        val refused = runCatching { config("1003") }.exceptionOrNull()
        assertEquals(403, (refused as HttpException).code())

        val config = config("1003", TestVideoEnv(context, backend, accessToken = "token"))
        assertEquals(listOf(600, 1200), config.midrollTimings)
        assertEquals(78, config.seriesIdAsInt)
    }

    @Test
    fun unknownIdIsNotFound() {
        val error = runCatching { config("9999") }.exceptionOrNull()
        assertEquals(404, (error as HttpException).code())
    }

    @Test
    fun liveRadioIsAudioAndLive() {
        val config = config("1005")
        assertTrue(config.isAudio)
        assertTrue(config.isLive)
        assertFalse(config.isHls)
        assertEquals("${backend.baseUrl}media/1005.mp3", config.playlistUrl)
    }

    @Test
    fun geoBlockAnswersFromTheConfigurationsCheck() {
        val env = TestVideoEnv(context, backend)
        val blocked = env.gatlingRepository.geoblock(config("1002", env)).blockingFirst()
        assertTrue(blocked.blocked)
        assertEquals("This video is not available in your country.", blocked.message)

        assertEquals(GeoBlock.NOT_BLOCKED, env.gatlingRepository.geoblock(config("1001", env)).blockingFirst())
        // A configuration without a check is never blocked.
        assertEquals(GeoBlock.NOT_BLOCKED, env.gatlingRepository.geoblock(MediaConfiguration.NOT_FOUND).blockingFirst())
    }
}
