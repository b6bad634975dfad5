package fi.hs.android.video

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.api.providers.Tooltip
import fi.hs.android.common.api.providers.TooltipProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.settings
import fi.hs.android.video.VideoWebActivity.Companion.videoUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The video page in a web view: it plays while the screen is in front and stops when it leaves. */
@RunWith(RobolectricTestRunner::class)
class VideoWebActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        startKoin {
            modules(module {
                single<Settings> { settings(context) }
                single { PermissionProvider(get()) }
                single<TooltipProvider> {
                    object : TooltipProvider {
                        override fun showTooltip(activity: Activity, tooltip: Tooltip, alignWithView: View?) = false
                        override fun pauseDialogs(): Set<Tooltip> = emptySet()
                    }
                }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theVideoPageLoadsInFrontAndIsBlankedWhenTheScreenLeaves() {
        val intent = Intent(context, VideoWebActivity::class.java).apply { videoUrl = "http://localhost:8766/media/1001.m3u8" }
        val controller = Robolectric.buildActivity(VideoWebActivity::class.java, intent).setup()
        val webView = shadowOf(controller.get().webView)
        assertEquals("http://localhost:8766/media/1001.m3u8", webView.lastLoadedUrl)

        controller.pause()
        assertEquals("about:blank", webView.lastLoadedUrl)

        controller.resume()
        assertEquals("http://localhost:8766/media/1001.m3u8", webView.lastLoadedUrl)
    }
}
