package fi.pridarel.player2.players

import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import backend.VideoBackend
import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.core.history.HistoryItemType
import fi.pridarel.core.mcc.TestVideoEnv
import fi.pridarel.player2.analytics.implementation.json.JSONSpecification
import fi.pridarel.player2.analytics.types.PlayerAnalyticsEventListener
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.players.ad.AdBreak
import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.businesslogic.UnfinishedPosition
import fi.pridarel.player2.players.content.ContentPlayer
import fi.pridarel.player2.players.content.NormalExoContentPlayer
import fi.pridarel.player2.players.content.RuutuExoPlayerInitHelper
import fi.pridarel.player2.players.domain.ContentStartTime
import fi.pridarel.player2.players.domain.LoadContext
import fi.pridarel.player2.players.domain.PlayerState
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Loading a video into the local player: the geo-block check decides whether the players start. */
@RunWith(RobolectricTestRunner::class)
class LocalPridarelPlayerTest {

    private val backend = VideoBackend().start(0)
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val videoEnv = TestVideoEnv(context, backend)

    /** No ads are served: the ad player holds none. */
    private class NoAdsPlayer : AdPlayer() {
        override fun preRollsShown() = true
        override fun requestAds(type: Ad.AdType, midrollTriggerPoint: Long, currentContentPosition: Long) {}
        override val adBreaks: Observable<List<AdBreak>> = Observable.just(emptyList())
        override val adsLoaded: Observable<Boolean> = Observable.just(false)
        override val currentAd: Observable<Ad> = Observable.just(Ad.getNoAdInstance())
        override fun initialize() {}
        override fun pause() {}
        override fun resume() {}
        override fun release() {}
    }

    private inner class Player : LocalPridarelPlayer(videoEnv.env, videoEnv.gatlingRepository, videoEnv.mccRepository) {
        val contentPlayers = mutableListOf<ContentPlayer>()
        override fun canLoad(contentPlayer: ContentPlayer, content: MediaConfiguration) = !content.isDrmProtected
        override fun deleteUnfinished(contentId: String, itemType: HistoryItemType) {}
        override fun saveUnfinished(data: UnfinishedPosition) {}
        override fun createAdPlayer(content: MediaConfiguration): AdPlayer = NoAdsPlayer()
        override fun createContentPlayer(content: MediaConfiguration): ContentPlayer =
            NormalExoContentPlayer(context, RuutuExoPlayerInitHelper(context, ""), videoEnv.env).also { contentPlayers += it }
        override fun createPlayerAnalyticsEventListener(loadContext: LoadContext, loggerIniSpec: JSONSpecification,
                                                        targetIniSpec: JSONSpecification,
                                                        passthroughVariables: Map<String, String>): PlayerAnalyticsEventListener =
            createDefaultPlayerAnalyticsEventListener(loadContext, loggerIniSpec, targetIniSpec, passthroughVariables)
        override fun expandVideo(state: fi.pridarel.player2.fragments.playercontrols.ExpandedScreen) {}
    }

    private val player = Player().apply {
        providePlayerContainers(FrameLayout(context), FrameLayout(context))
        initialize()
    }

    @After
    fun tearDown() {
        player.release()
        backend.stop()
    }

    private fun load(id: String) {
        val config = videoEnv.mccRepository.getMcc(id).blockingFirst()
        player.load(LoadContext(config, ContentStartTime.OffsetFromStart(0)))
        // The geo-block answer comes on the main thread.
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (player.playerStateSync != PlayerState.Loading) break
            Thread.sleep(20)
        }
    }

    @Test
    fun geoBlockedVideoShowsTheCheckMessageAndStartsNoPlayer() {
        val errors = player.exceptions.test()
        load("1002")

        assertEquals(PlayerErrorEvent.Type.Geoblocked, errors.values().single().type)
        assertEquals("This video is not available in your country.", errors.values().single().message)
        assertTrue(player.contentPlayers.isEmpty())
        assertEquals(PlayerState.NotLoaded, player.playerStateSync)
    }

    @Test
    fun videoThatPassesTheCheckGoesToTheContentPlayer() {
        val errors = player.exceptions.test()
        val content = player.currentContent.test()
        player.contentPlayers.clear()
        val config = videoEnv.mccRepository.getMcc("1001").blockingFirst()
        player.load(LoadContext(config, ContentStartTime.OffsetFromStart(0)))
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (player.contentPlayers.isNotEmpty()) break
            Thread.sleep(20)
        }

        errors.assertNoValues()
        assertEquals(1001, content.values().last().mediaIdAsInt)
        assertEquals(1, player.contentPlayers.size)
        assertNotEquals(PlayerState.NotLoaded, player.playerStateSync)
    }
}
