package fi.pridarel.player2.players.content

import android.view.ViewGroup

import fi.pridarel.core.base.rx2.DefaultValueSubject
import fi.pridarel.core.base.rx2.RxLifecyclable
import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.fragments.playercontrols.ExpandedScreen
import fi.pridarel.player2.players.PositionDiscontinuityEvent
import fi.pridarel.player2.players.SeekEvent
import fi.pridarel.player2.players.domain.BasePlayerActions
import fi.pridarel.player2.players.domain.LoadContext

import io.reactivex.subjects.PublishSubject

/**
 * Abstract class for implementing content players
 */
abstract class ContentPlayer : RxLifecyclable(), BasePlayerActions {

    /**
     * Container view for content, set in initViews
     */
    var contentContainer: ViewGroup? = null

    /**
     * Rx Subject for Player errors
     *
     * ContentPlayer implementation provides player errors to this subject.
     */
    val errorEvents: PublishSubject<PlayerErrorEvent> = PublishSubject.create()

    /**
     * Rx Subject for playback progress
     *
     * ContentPlayer implementation will inform about the progress using this subject.
     * Also, it has the knowledge if the current content is live or not.
     */
    val progress: DefaultValueSubject<Progress> = DefaultValueSubject.create(
        Progress(
            0L,
            0L,
            false
        )
    )

    /**
     * Rx Subject for Buffering status
     *
     * ContentPlayer implementation will inform base class about buffering status with this.
     */
    val buffering: DefaultValueSubject<Boolean> = DefaultValueSubject.create(false)

    /**
     * Rx Subject for Seeking status
     *
     * ContentPlayer implementation will inform base class about seeking status with this.
     */
    val seekingNow: DefaultValueSubject<SeekEvent> = DefaultValueSubject.create(SeekEvent(false))

    /**
     * Rx Subject for position discontinuity
     *
     * ContentPlayer implementation will inform base class about new discontinuities.
     */
    val positionDiscontinuity: DefaultValueSubject<PositionDiscontinuityEvent> = DefaultValueSubject.create(
        PositionDiscontinuityEvent(
            -1,
            -1
        )
    )

    // Expanded state for the player screen. Some player implementations need to know if the player is expanded or collapsed
    var expandedState: ExpandedScreen = ExpandedScreen.NORMAL

    /**
     * Rx subject for content ending
     *
     * ContentPlayer implementation informs when all content was played
     */
    val contentEnded: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Rx subject for content pause
     */
    val contentPaused: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Rx subject for content resume
     */
    val contentResumed: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Rx subject for content start
     */
    val contentStarted: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Rx subject for notifying when a seek has completed
     */
    val seekCompleted: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Initialize the view with a Parent view
     */
    open fun initViews(contentContainer: ViewGroup) {
        // Stays null until initViews runs. An overriding implementation has to call super or set
        // this itself, or later view lookups find no container.
        this.contentContainer = contentContainer
    }

    /**
     * Whether playback tokens used for DRM (required to play DRM content) need to be refreshed
     */
    abstract fun needToRefreshPlaybackTokens(): Boolean

    /**
     * Indicates that the load context inside ContentPlayer changed
     */
    abstract fun onLoadContextUpdated(updatedLoadContextValue: LoadContext)

    /**
     * Seek to a specific position (in milliseconds)
     *
     * Always report the seek progress using seekingNow Rx Subject field
     */
    abstract fun seek(positionMs: Long)

    /**
     * Seek to live position of the stream
     */
    abstract fun seekToLive()

    /**
     * Stop playback and free resources but be ready to continue with this instance.
     */
    abstract fun stopPlaybackAndFreeResourcesForAd()

    /**
     * Re-initialize player after stopPlaybackAndFreeResourcesForAd
     */
    abstract fun reclaimResourcesAfterAd()

    /**
     * Sets the last successfully resolved media source to the player
     */
    abstract fun setLastMediaSourceToPlayer()

    /**
     * Return host time, when the current stream started to play
     */
    abstract val dateTimeTimestampInMs: Long

    /**
     * Release resources
     */
    abstract fun releaseVideo()
}
