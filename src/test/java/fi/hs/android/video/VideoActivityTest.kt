package fi.hs.android.video

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.test.core.app.ApplicationProvider
import backend.VideoBackend
import fi.hs.android.common.PermissionProvider
import fi.hs.android.common.TestSafe
import fi.hs.android.common.api.analytics.CdpSegments
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.providers.Consents
import fi.hs.android.common.api.providers.Tooltip
import fi.hs.android.common.api.providers.TooltipProvider
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.common.inert
import fi.hs.android.common.settings
import fi.hs.android.video.koin.VideoControls
import fi.hs.android.video.koin.getVideoModule
import fi.pridarel.core.base.utils.BackendProfileFactory
import fi.pridarel.googlecast.casting.GoogleCastManager
import fi.pridarel.player2.players.domain.PlayerState
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Watching a video: the video screen opened for a video id asks the video backend stand-in for the
 * media configuration, runs the access checks and plays the stream, with the player analytics; no
 * cast device is found here.
 */
@RunWith(RobolectricTestRunner::class)
class VideoActivityTest {

    private val backend = VideoBackend().start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        // The app's merged data binding mapper (app part) collects the video module's; until it is in the build, add it here
        (DataBindingUtil::class.java.getDeclaredField("sMapper").apply { isAccessible = true }.get(null) as MergedDataBinderMapper)
            .addMapper(DataBinderMapperImpl())
        DataBindingUtil.setDefaultComponent(object : DataBindingComponent {})
        // The setting that points the player SDK's hosts at the local video backend, and the decoder its stream needs
        VideoStandIn.use(backend.baseUrl)
        val videoModule = getVideoModule()
        startKoin {
            androidContext(context)
            modules(videoModule.module, module {
                single<Settings> { settings(context) }
                single { PermissionProvider(get()) }
                single<TooltipProvider> {
                    object : TooltipProvider {
                        override fun showTooltip(activity: Activity, tooltip: Tooltip, alignWithView: View?) = false
                        override fun pauseDialogs(): Set<Tooltip> = emptySet()
                    }
                }
                single<Safe> { TestSafe() }
                single<Consents> { inert() }
                single<CdpSegments> { inert() }
                single<Observable<RemoteConfig>> { immutableObservable(inert<RemoteConfig>()) }
            })
        }
        videoModule.executeInBackground(GlobalContext.get())
    }

    @After
    fun tearDown() {
        stopKoin()
        BackendProfileFactory.productionProfile = BackendProfileFactory.getProductionProfile()
        backend.stop()
    }

    /**
     * Runs the main looper, its clock along with the wall clock (the player's own clock is the
     * looper's), until [done] or [waitMs] have passed: the configuration, the geo-block answer and
     * the stream come from the stand-in, and the player reacts on the main thread.
     */
    private fun runUntil(waitMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + waitMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
            Thread.sleep(30)
        }
    }

    private fun open(videoId: Int, waitMs: Long = 20_000, until: (VideoActivity) -> Boolean): VideoActivity {
        val activity = Robolectric.buildActivity(VideoActivity::class.java, VideoActivity.createIntent(context, videoId)).setup().get()
        runUntil(waitMs) { until(activity) }
        return activity
    }

    @Test
    fun openingAVideoByIdPlaysItsStreamWithNoCastDevice() {
        val controls = GlobalContext.get().get<VideoControls>()
        val activity = open(1001) {
            it.playerImpl.playerStateSync !in setOf(PlayerState.NotLoaded, PlayerState.Loading) && controls.programName.isNotEmpty()
        }

        assertEquals(1001, activity.playerImpl.currentContent.blockingFirst().mediaIdAsInt)
        assertNotEquals(PlayerState.NotLoaded, activity.playerImpl.playerStateSync)
        assertEquals("${backend.baseUrl}media/1001.m3u8", activity.playerImpl.currentContent.blockingFirst().playlistUrl)
        assertNull(ShadowToast.getTextOfLatestToast())
        // The controls show the program's name in the toolbar.
        assertEquals("Morning news", controls.programName)
        // No cast device: the cast button stays hidden and the local player stays the one playing.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cast).visibility)
        assertFalse(GlobalContext.get().get<GoogleCastManager>().isActive.blockingFirst(false))
        assertTrue(activity.currentPlayer.value === activity.playerImpl)
        // While the content plays, the player analytics send their heartbeat to the stand-in's log.
        val heartbeat = "/analytics/log?e=heartbeat&id=1001"
        runUntil { backend.beacons.any { it.startsWith(heartbeat) } }
        assertEquals(PlayerState.PlayingContent, activity.playerImpl.playerStateSync)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(backend.beacons.toString(), backend.beacons.any { it.startsWith(heartbeat) })
    }

    @Test
    fun aTapOnTheVideoShowsTheControlsAndTheToolbarAndAnotherHidesThem() {
        val activity = open(1001) { it.playerImpl.playerStateSync != PlayerState.NotLoaded }
        val controls = GlobalContext.get().get<VideoControls>()
        val toggler = activity.findViewById<View>(fi.pridarel.player.R.id.controlToggler)
        fun tap() {
            val up = android.view.MotionEvent.obtain(0L, 0L, android.view.MotionEvent.ACTION_UP, 1f, 1f, 0)
            toggler.dispatchTouchEvent(up)
            shadowOf(Looper.getMainLooper()).idle()
        }

        tap()
        assertTrue(controls.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(fi.pridarel.player.R.id.normalControls).visibility)
        assertTrue(activity.supportActionBar!!.isShowing)

        tap()
        assertFalse(controls.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(fi.pridarel.player.R.id.normalControls).visibility)
    }

    @Test
    fun aRefusedAccessCheckShowsItsMessageAndStartsNoPlayer() {
        // DRM-protected content is not played by this app's player: the network-load error.
        val drm = open(1006) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.generic_contentNetworkLoadError_description), ShadowToast.getTextOfLatestToast())
        assertEquals(PlayerState.NotLoaded, drm.playerImpl.playerStateSync)

        // A geo-blocked video: the check's own message.
        ShadowToast.reset()
        val blocked = open(1002) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This video is not available in your country.", ShadowToast.getTextOfLatestToast())
        assertEquals(PlayerState.NotLoaded, blocked.playerImpl.playerStateSync)

        // A video for logged-in viewers, without a login: the configuration is refused, nothing loads.
        ShadowToast.reset()
        val loginOnly = open(1003, waitMs = 2_000) { false }
        assertEquals(PlayerState.NotLoaded, loginOnly.playerImpl.playerStateSync)
        assertTrue(loginOnly.playerImpl.currentContent.test().values().isEmpty())
    }

    @Test(timeout = 20_000)
    fun savingTheStateOfAScreenWhoseVideoNeverLoadsDoesNotWaitForProgress() {
        // A video for logged-in viewers, without a login: no progress ever comes.
        val controller = Robolectric.buildActivity(VideoActivity::class.java, VideoActivity.createIntent(context, 1003)).setup()
        runUntil(2_000) { false }

        val state = Bundle()
        controller.saveInstanceState(state)

        assertEquals(0L, state.getLong("saved_offset"))
    }
}
