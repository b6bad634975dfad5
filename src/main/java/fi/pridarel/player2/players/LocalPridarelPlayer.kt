package fi.pridarel.player2.players

import android.view.ViewGroup
import android.widget.FrameLayout
import fi.pridarel.core.base.rx2.DefaultValueSubject
import fi.pridarel.core.base.rx2.RxLifecyclable
import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.core.gatling.v2.GatlingRepository
import fi.pridarel.core.history.HistoryItemType
import fi.pridarel.core.mcc.MccRepository
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.player2.analytics.implementation.json.HeartBeatSpec
import fi.pridarel.player2.analytics.implementation.json.JSONSpecification
import fi.pridarel.player2.analytics.types.DefaultPlayerAnalyticsEventListener
import fi.pridarel.player2.analytics.types.PlayerAnalyticsEventListener
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.data.PlayerStatus
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.players.ad.AdBreak
import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.businesslogic.PridarelPlayerErrorEvent
import fi.pridarel.player2.players.businesslogic.UnfinishedPosition
import fi.pridarel.player2.players.content.ContentPlayer
import fi.pridarel.player2.players.domain.ContentStartTime
import fi.pridarel.player2.players.domain.LoadContext
import fi.pridarel.player2.players.domain.MediaIdentifier
import fi.pridarel.player2.players.domain.PlayerState
import fi.pridarel.player2.players.domain.PlayerStates
import fi.pridarel.player2.players.domain.PridarelPlayer
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * The player that plays on this device. Each load runs the geo-block check, then hands the content
 * to a content player and the ad breaks to an ad player, both made by the subclass; the state,
 * progress and errors of the two become this player's, and the subclass's analytics listener
 * reports them.
 */
abstract class LocalPridarelPlayer(
    private val env: PridarelEnv,
    private val gatlingRepository: GatlingRepository,
    private val mccRepository: MccRepository,
) : RxLifecyclable(), PridarelPlayer {

    private var contentContainer: ViewGroup? = null
    private var adOverlay: FrameLayout? = null

    private val adPlayer = BehaviorSubject.create<AdPlayer>()
    private val contentPlayer = BehaviorSubject.create<ContentPlayer>()
    private val loadContexts = BehaviorSubject.create<LoadContext>()
    private val state = DefaultValueSubject.create(PlayerState.NotLoaded)
    private val playerErrorEvents = PublishSubject.create<PlayerErrorEvent>()
    private var analyticsListener: PlayerAnalyticsEventListener? = null

    fun getEnv(): PridarelEnv = env

    abstract fun canLoad(contentPlayer: ContentPlayer, content: MediaConfiguration): Boolean
    abstract fun deleteUnfinished(contentId: String, itemType: HistoryItemType)
    abstract fun saveUnfinished(data: UnfinishedPosition)
    abstract fun createAdPlayer(content: MediaConfiguration): AdPlayer
    abstract fun createContentPlayer(content: MediaConfiguration): ContentPlayer
    abstract fun createPlayerAnalyticsEventListener(loadContext: LoadContext,
                                                    loggerIniSpec: JSONSpecification,
                                                    targetIniSpec: JSONSpecification,
                                                    passthroughVariables: Map<String, String>): PlayerAnalyticsEventListener

    fun createDefaultPlayerAnalyticsEventListener(loadContext: LoadContext,
                                                  loggerIniSpec: JSONSpecification,
                                                  targetIniSpec: JSONSpecification,
                                                  passthroughVariables: Map<String, String>): PlayerAnalyticsEventListener =
        DefaultPlayerAnalyticsEventListener(env, loggerIniSpec, targetIniSpec, passthroughVariables)

    /** The views the players draw into; needed before [initialize]. */
    fun providePlayerContainers(adOverlay: FrameLayout, contentContainer: ViewGroup) {
        this.adOverlay = adOverlay
        this.contentContainer = contentContainer
    }

    override fun initialize() {
        changeState(PlayerState.NotLoaded)
    }

    override fun load(loadContext: LoadContext) {
        releaseVideo()
        loadContexts.onNext(loadContext)
        changeState(PlayerState.Loading)
        val content = loadContext.mediaConfiguration
        unsubscribeOnReleaseVideo(
            gatlingRepository.geoblock(content)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ geoBlock ->
                    if (geoBlock.blocked) {
                        fail(PridarelPlayerErrorEvent(PlayerErrorEvent.Type.Geoblocked, geoBlock.message))
                    } else {
                        startPlayers(loadContext)
                    }
                }, { fail(PridarelPlayerErrorEvent(PlayerErrorEvent.Type.PlaybackError, it.message ?: "", it)) })
        )
    }

    private fun startPlayers(loadContext: LoadContext) {
        val content = loadContext.mediaConfiguration
        val contentPlayer = createContentPlayer(content)
        if (!canLoad(contentPlayer, content)) {
            fail(PridarelPlayerErrorEvent(PlayerErrorEvent.Type.Forbidden, "Content ${content.mediaId} cannot be played"))
            return
        }
        val adPlayer = createAdPlayer(content)
        adOverlay?.let { adPlayer.initViews(it) }
        contentContainer?.let { contentPlayer.initViews(it) }
        bindContentPlayer(contentPlayer)
        bindAnalytics(loadContext, contentPlayer)
        unsubscribeOnReleaseVideo(adPlayer.errorEvents.subscribe(playerErrorEvents::onNext))
        this.adPlayer.onNext(adPlayer)
        this.contentPlayer.onNext(contentPlayer)
        contentPlayer.initialize()
        adPlayer.initialize()
        adPlayer.load(loadContext)
        contentPlayer.load(loadContext)
        // Loading only prepares the content; an autostarting load also plays it.
        if (loadContext.autostart) contentPlayer.resume()
    }

    private fun bindContentPlayer(player: ContentPlayer) {
        unsubscribeOnReleaseVideo(player.errorEvents.subscribe(::fail))
        unsubscribeOnReleaseVideo(player.contentStarted.subscribe { changeState(PlayerState.PlayingContent) })
        unsubscribeOnReleaseVideo(player.contentResumed.subscribe { changeState(PlayerState.PlayingContent) })
        unsubscribeOnReleaseVideo(player.contentPaused.subscribe { changeState(PlayerState.PausedContent) })
        unsubscribeOnReleaseVideo(player.contentEnded.subscribe { changeState(PlayerState.EndedContent) })
        unsubscribeOnReleaseVideo(player.buffering.asObservable().subscribe { buffering ->
            if (buffering) {
                if (state.value !in PlayerStates.adPlayback) changeState(PlayerState.BufferingContent)
            } else if (state.value == PlayerState.BufferingContent) {
                changeState(PlayerState.PlayingContent)
            }
        })
    }

    /**
     * The player analytics of one load: the logger and target specifications from the analytics
     * configuration host (the profile's `videoAnalyticsConfigUrl`, which the API resolves these paths
     * against), the subclass's listener for them, and the content's start, pauses, resumes and end;
     * while the content plays, a heartbeat at the logger specification's interval.
     */
    private fun bindAnalytics(loadContext: LoadContext, player: ContentPlayer) {
        val api = env.analyticsApi
        unsubscribeOnReleaseVideo(
            Observables.zip(api.getLoggerIni(LOGGER_INI).toObservable(), api.getTargetIni(TARGET_INI).toObservable())
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (logger, target) ->
                    val loggerSpec = LoggerIniSpecificationParser(logger.string())
                    analyticsListener = createPlayerAnalyticsEventListener(loadContext, loggerSpec,
                        requireNotNull(TargetIniSpecificationParser(target.string())),
                        loadContext.mediaConfiguration.passthroughVariables)
                    val interval = (loggerSpec.heartBeatSpec ?: HeartBeatSpec.default).intervalSeconds.toLong()
                    unsubscribeOnReleaseVideo(Observable.interval(interval, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter { state.value == PlayerState.PlayingContent }
                        .subscribe { analyticsListener?.heartbeat(status()) })
                }, { Timber.w(it, "No player analytics specifications") })
        )
        unsubscribeOnReleaseVideo(player.contentStarted.subscribe {
            analyticsListener?.run { videoStart(status()); contentStart(status()) }
        })
        unsubscribeOnReleaseVideo(player.contentPaused.subscribe { analyticsListener?.pause(status()) })
        unsubscribeOnReleaseVideo(player.contentResumed.subscribe { analyticsListener?.resume(status()) })
        unsubscribeOnReleaseVideo(player.contentEnded.subscribe { analyticsListener?.contentEnd(status()) })
    }

    private fun fail(error: PlayerErrorEvent) {
        playerErrorEvents.onNext(error)
        if (state.value == PlayerState.Loading) changeState(PlayerState.NotLoaded)
    }

    private fun changeState(newState: PlayerState) {
        if (state.value != newState) state.onNext(newState)
    }

    val playerStateSync: PlayerState get() = state.value

    override fun pause() {
        contentPlayer.value?.pause()
        adPlayer.value?.pause()
        saveProgress()
    }

    override fun resume() {
        when {
            state.value in PlayerStates.adPlayback -> adPlayer.value?.resume()
            // After the end, play starts over.
            state.value == PlayerState.EndedContent -> contentPlayer.value?.seek(1)
            else -> contentPlayer.value?.resume()
        }
    }

    /** The unfinished position of a video: saved while it runs, deleted once it ends. */
    private fun saveProgress() {
        val content = loadContexts.value?.mediaConfiguration ?: return
        val progress = contentPlayer.value?.progress?.value ?: return
        if (state.value == PlayerState.EndedContent) {
            deleteUnfinished(content.mediaId, HistoryItemType.VIDEO)
        } else if (progress.current > 0) {
            saveUnfinished(UnfinishedPosition.Video(content.mediaIdAsInt, content.parentIdAsInt, content.seriesIdAsInt, progress.current))
        }
    }

    fun sendPlayButtonAnalyticsEvent() {
        analyticsListener?.playButton(status())
    }

    fun sendPauseButtonAnalyticsEvent() {
        analyticsListener?.pauseButton(status())
    }

    private fun status(): PlayerStatus {
        val content = loadContexts.value
        return PlayerStatus(content?.mediaConfiguration?.mediaIdAsInt ?: -1, state.value,
            contentPlayer.value?.progress?.value ?: Progress(0L, 0L, false)).also { status ->
            content?.let { status.loadContext = it }
        }
    }

    /** Stops the current video and drops its players; this player can load another. */
    open fun releaseVideo() {
        if (state.value in PlayerStates.videoLoaded) {
            saveProgress()
            analyticsListener?.stop(status())
        }
        analyticsListener = null
        onReleaseVideo()
        contentPlayer.value?.releaseVideo()
        adPlayer.value?.release()
        changeState(PlayerState.NotLoaded)
    }

    override fun release() {
        releaseVideo()
        contentPlayer.value?.release()
        onRelease()
    }

    override fun seek(positionMs: Long) {
        contentPlayer.value?.seek(positionMs)
    }

    override fun seekDelta(deltaMs: Long) {
        val progress = contentPlayer.value?.progress?.value ?: return
        seek((progress.current + deltaMs).coerceIn(0L, progress.max))
    }

    override fun seekToLive() {
        contentPlayer.value?.seekToLive()
    }

    override fun loadNextInSequence() {
        val playList = loadContexts.value?.playList.orEmpty()
        val next = playList.firstOrNull() as? MediaIdentifier.MediaIdIdentifier ?: return
        unsubscribeOnRelease(
            mccRepository.getMcc(next.mediaId.toString())
                .take(1)
                .subscribe({ load(LoadContext(it, ContentStartTime.OffsetFromStart(0), playList = playList.drop(1))) },
                    { fail(PridarelPlayerErrorEvent(PlayerErrorEvent.Type.NotFound, it.message ?: "", it)) })
        )
    }

    override val exceptions: Observable<PlayerErrorEvent> get() = playerErrorEvents.distinctUntilChanged()
    override val playerState: Observable<PlayerState> get() = state.asObservable().distinctUntilChanged()

    /** During ad playback the ad's progress, otherwise the content's. */
    override val progressState: Observable<Progress>
        get() = state.asObservable().switchMap { current ->
            if (current in PlayerStates.adPlayback) adPlayer.switchMap { it.progress.asObservable() }
            else contentPlayer.switchMap { it.progress.asObservable() }
        }
    override val currentContent: Observable<MediaConfiguration> get() = loadContexts.map { it.mediaConfiguration }
    override val currentContentProgress: Observable<Progress>
        get() = contentPlayer.switchMap { it.progress.asObservable().distinctUntilChanged() }
    override val adBreaks: Observable<List<AdBreak>> get() = adPlayer.switchMap { it.adBreaks }
    override val currentAd: Observable<Ad> get() = adPlayer.switchMap { it.currentAd }
    override val currentAdProgress: Observable<Progress> get() = adPlayer.switchMap { it.progress.asObservable() }
    override val isContentAtEndCredits: Observable<Boolean>
        get() = Observables.combineLatest(currentContent, currentContentProgress) { content, progress ->
            content.endCredits > 0 && progress.current >= content.endCredits * 1000
        }

    private companion object {
        /** The analytics configurations, under the analytics configuration host. */
        const val LOGGER_INI = "logger/logger-ini.json"
        const val TARGET_INI = "target/target-ini.json"
    }
}
