package fi.hs.android.start

import fi.hs.android.video.VideoStandIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Watching a video from the start: a reader opens an article's video, and it plays from the video backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartVideoTest {

    @After
    fun tearDown() = endApplication()

    @Test
    fun `the video in an article opens the video screen and plays from the video backend`() {
        val video = backend.VideoBackend().start(VideoStandIn.PORT)
        try {
            runStart(STEPS)
            // The player's analytics tell that the content started: its configuration and stream came from
            // the stand-in, through the setting the start points at it.
            val end = System.currentTimeMillis() + 5_000
            while (video.beacons.none { it.startsWith(CONTENT_START) } && System.currentTimeMillis() < end) Thread.sleep(50)
        } finally {
            video.stop()
        }
        assertTrue(video.beacons.toString(), video.beacons.any { it.startsWith(CONTENT_START) })
    }

    private companion object {
        /** The consent accepted, the first-run steps declined, the article with a video, its play button. */
        const val STEPS = FIRST_RUN_CONSENT + "click Not now\nclick Not now\nclick Not now\nclick Lake ice melts earlier each spring\nclick playIcon\nquit\n"
        const val CONTENT_START = "/analytics/log?e=content_start&id=1007"
    }
}
