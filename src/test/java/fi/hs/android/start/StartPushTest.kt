package fi.hs.android.start

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** Job 16 from the start: notifications allowed at the first-run step, a push for an article, its notification tapped. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartPushTest {

    /** The application started Koin; the next tests start their own. */
    @After
    fun tearDown() = endApplication()

    @Test
    fun `a push for an article shows its notification, which opens the article`() {
        StartHost.pushService().use { service ->
            val screens = runStart(
                "click Allow notifications\nallow\nclick Not now\nclick Not now\n" +
                    "push SPNS-Request-Id=42 SPNS-Message-Text=Lake+ice+melts+earlier articleId=1004\nnotification Lake ice\nquit\n"
            ).split("\n> ")
            // The topics allowed at the first-run step reached the push service
            assertTrue(service.devices.values.any { "Breaking" in it.tags && it.pushEnabled })
            assertTrue(screens[5].contains("-- notification \"News\" \"Lake ice melts earlier\""))
            assertTrue(screens[6].substringAfterLast("== ").startsWith("fi.hs.android.article.ArticleActivityPortrait"))
            assertTrue(screens[6].contains("Lake ice melts earlier each spring"))
        }
    }
}
