package fi.pridarel.player2.players.businesslogic

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.VideoBackend
import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.core.mcc.MediaType
import fi.pridarel.core.mcc.RichieContent
import fi.pridarel.core.mcc.TestVideoEnv
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.fragments.playercontrols.ExpandedScreen
import fi.pridarel.player2.players.ad.AdBreak
import fi.pridarel.player2.players.domain.LoadContext
import fi.pridarel.player2.players.domain.PlayerState
import fi.pridarel.player2.players.domain.PridarelPlayer
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** When the player saves an unfinished position and when it deletes it, for contents from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class UnfinishedManagerTest {

    private val backend = VideoBackend().start(0)
    private val env = TestVideoEnv(ApplicationProvider.getApplicationContext<Context>(), backend, accessToken = "token")

    @After
    fun tearDown() = backend.stop()

    /** A player whose state, content and progress the test sets. */
    private class Player(content: MediaConfiguration) : PridarelPlayer {
        val state = BehaviorSubject.createDefault(PlayerState.PlayingContent)
        val contents = BehaviorSubject.createDefault(content)
        val progress = BehaviorSubject.create<Progress>()

        override val playerState: Observable<PlayerState> = state
        override val currentContent: Observable<MediaConfiguration> = contents
        override val currentContentProgress: Observable<Progress> = progress
        override val progressState: Observable<Progress> = progress
        override val exceptions: Observable<PlayerErrorEvent> = Observable.never()
        override val adBreaks: Observable<List<AdBreak>> = Observable.never()
        override val currentAd: Observable<Ad> = Observable.never()
        override val currentAdProgress: Observable<Progress> = Observable.never()
        override val isContentAtEndCredits: Observable<Boolean> = Observable.never()
        override fun seek(positionMs: Long) = Unit
        override fun seekDelta(deltaMs: Long) = Unit
        override fun seekToLive() = Unit
        override fun loadNextInSequence() = Unit
        override fun expandVideo(state: ExpandedScreen) = Unit
        override fun initialize() = Unit
        override fun load(loadContext: LoadContext) = Unit
        override fun pause() = Unit
        override fun resume() = Unit
        override fun release() = Unit
    }

    private fun player(id: String) = Player(env.mccRepository.getMcc(id).blockingFirst())

    @Test
    fun pausingAnEpisodeMidwaySavesItsPosition() {
        val player = player("1003")
        val saves = UnfinishedManager().getSavePeriods(player).test()

        player.progress.onNext(Progress(1_000_000, 2_700_000, false))
        player.state.onNext(PlayerState.PausedContent)

        saves.assertValue(UnfinishedPosition.Video(1003, 600, 78, 1_000_000))
    }

    @Test
    fun aPausedAudioBookSavesItsPositionOnce() {
        val book = Player(MediaConfiguration(RichieContent(type = MediaType.AUDIO_BOOK, duration = 3_600, audioBookId = "book")))
        val saves = UnfinishedManager().getSavePeriods(book).test()

        book.progress.onNext(Progress(1_000_000, 3_600_000, false))
        book.state.onNext(PlayerState.PausedContent)
        // Progress reported again while paused is no new save.
        book.progress.onNext(Progress(1_000_000, 3_600_000, false))
        book.progress.onNext(Progress(1_000_000, 3_600_000, false))

        saves.assertValue(UnfinishedPosition.AudioBook("book", 1_000_000, true, false, false))
    }

    @Test
    fun shortClipsAndFinishedEpisodesSaveNothing() {
        val clip = player("1001")
        val clipSaves = UnfinishedManager().getSavePeriods(clip).test()
        clip.progress.onNext(Progress(60_000, 180_000, false))
        clip.state.onNext(PlayerState.PausedContent)
        clipSaves.assertNoValues()

        val episode = player("1003")
        val episodeSaves = UnfinishedManager().getSavePeriods(episode).test()
        episode.progress.onNext(Progress(2_600_000, 2_700_000, false))
        episode.state.onNext(PlayerState.PausedContent)
        episodeSaves.assertNoValues()
    }

    @Test
    fun reachingTheFinishedPointDeletesOnce() {
        val player = player("1003")
        val deletes = UnfinishedManager().getDeletePeriods(player).test()

        player.progress.onNext(Progress(2_500_000, 2_700_000, false))
        deletes.assertNoValues()
        // Two minutes before the end counts as finished.
        player.progress.onNext(Progress(2_580_000, 2_700_000, false))
        player.progress.onNext(Progress(2_650_000, 2_700_000, false))

        assertEquals(1, deletes.values().size)
        assertEquals(1003, deletes.values().first().mediaIdAsInt)
    }

    @Test
    fun liveContentIsNeverDeleted() {
        val player = player("1005")
        val deletes = UnfinishedManager().getDeletePeriods(player).test()
        player.progress.onNext(Progress(3_600_000, 3_600_000, true))
        deletes.assertNoValues()
    }
}
