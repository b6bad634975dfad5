package fi.hs.android.start

import fi.hs.android.video.VideoStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Watching a video from the start: a reader opens an article's video, and it plays from the video backend stand-in;
 * a tap on the video shows its controls with the time watched moving on, and pause holds it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartVideoTest {

    @After
    fun tearDown() = endApplication()

    @Test
    fun `the video in an article opens the video screen and plays from the video backend, its controls show the time watched`() {
        val video = backend.VideoBackend().start(VideoStandIn.PORT)
        val screens: List<String>
        try {
            screens = runStart(STEPS).split(Regex("(?m)^> "))
            // The player's analytics tell that the content started: its configuration and stream came from
            // the stand-in, through the setting the start points at it.
            val end = System.currentTimeMillis() + 5_000
            while (video.beacons.none { it.startsWith(CONTENT_START) } && System.currentTimeMillis() < end) Thread.sleep(50)
        } finally {
            video.stop()
        }
        assertTrue(video.beacons.toString(), video.beacons.any { it.startsWith(CONTENT_START) })
        // The tapped video's controls: the time watched moves on while it plays (tapped again later), and holds once paused
        val (shown, playing, paused, later) = listOf(9, 11, 12, 13).map { screen -> Regex("#progressLabel \"(\\d+):(\\d\\d)\"").find(screens[screen])
            ?.destructured?.let { (minutes, seconds) -> minutes.toInt() * 60 + seconds.toInt() } ?: error(screens[screen]) }
        assertTrue("$shown, $playing", playing > shown)
        assertTrue(screens[12], "#playButton \"Play\"" in screens[12])
        assertEquals(paused, later)
    }

    private companion object {
        /**
         * The consent accepted, the first-run steps declined, the article with a video, its play button; a wait while it
         * loads, a tap on the video, a wait while it plays (the controls hide again), a tap, its pause button, a wait.
         */
        const val STEPS = FIRST_RUN_CONSENT + "click Not now\nclick Not now\nclick Not now\nclick Lake ice melts earlier each spring\nclick playIcon\n" +
            "wait 3\nclick controlToggler\nwait 6\nclick controlToggler\nclick playButton\nwait 3\nquit\n"
        const val CONTENT_START = "/analytics/log?e=content_start&id=1007"
    }
}
