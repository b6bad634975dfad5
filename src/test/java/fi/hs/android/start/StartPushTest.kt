package fi.hs.android.start

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Jobs 16 and 17 from the start: notifications allowed at the first-run step, a push for an article, its
 * notification tapped; the home screen's widget placed, listing the latest news and the weather.
 */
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
                FIRST_RUN_CONSENT + "click Allow notifications\nallow\nclick Not now\nclick Not now\n" +
                    "push SPNS-Request-Id=42 SPNS-Message-Text=Lake+ice+melts+earlier articleId=1004\nnotification Lake ice\nquit\n"
            ).split("\n> ")
            // The topics allowed at the first-run step reached the push service
            assertTrue(service.devices.values.any { "Breaking" in it.tags && it.pushEnabled })
            assertTrue(screens[7].contains("-- notification \"News\" \"Lake ice melts earlier\""))
            assertTrue(screens[8].substringAfterLast("== ").startsWith("fi.hs.android.article.ArticleActivityPortrait"))
            assertTrue(screens[8].contains("Lake ice melts earlier each spring"))
        }
    }

    @Test
    fun `the widget placed on the home screen lists the latest news and the weather of the default city, then of a picked one`() {
        val screens = runStart(
            FIRST_RUN_CONSENT + "click Not now\nclick Not now\nclick Not now\nwidget\n" +
                "click tooltipTitle\nclick 18°\nclick cityLayout\nclick Lake Town\nwidget\nquit\n"
        ).split("\n> ")
        val widget = screens[6].substringAfter("-- widget 1 list #flipper")
        assertTrue(widget.contains("#title \"Market square gets a new fountain\"") && widget.contains("#counter \"1/5\""))
        assertTrue(widget.contains("#title \"Tram line opens to the harbour\"") && widget.contains("#counter \"5/5\""))
        assertTrue(screens[6].contains("#weatherText \"Helsinki +18°\""))
        assertTrue(screens[11].contains("#weatherText \"Lake Town +15°\""))
    }
}
