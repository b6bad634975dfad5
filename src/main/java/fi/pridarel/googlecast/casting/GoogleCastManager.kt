package fi.pridarel.googlecast.casting

import android.content.Context
import android.support.v4.media.session.MediaSessionCompat
import android.view.View
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.app.MediaRouteDialogFactory
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import fi.pridarel.core.authentication.ReAuthenticationProvider
import fi.pridarel.core.base.rx2.DefaultValueSubject
import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.core.gatling.data.MediaConfiguration
import fi.pridarel.core.mcc.MccRepository
import fi.pridarel.core.opal.api.OpalApiRepository
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.data.PlayerStatus
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.fragments.playercontrols.ExpandedScreen
import fi.pridarel.player2.players.ad.AdBreak
import fi.pridarel.player2.players.businesslogic.PridarelPlayerErrorEvent
import fi.pridarel.player2.players.domain.ContentStartTime
import fi.pridarel.player2.players.domain.LoadContext
import fi.pridarel.player2.players.domain.PlayerState
import fi.pridarel.player2.players.domain.PridarelPlayer
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * The player that plays on a cast device. Commands go to the receiver through [GoogleCastLayer];
 * the receiver's status messages become this player's state, progress and content. While no cast
 * device is found the manager stays inactive and the route button stays hidden.
 */
class GoogleCastManager(
    private val appContext: Context,
    private val env: PridarelEnv,
    private val opalApiRepository: OpalApiRepository,
    private val mccRepository: MccRepository,
    private val reAuthenticationProvider: ReAuthenticationProvider,
    private val mediaRouteDialogFactory: MediaRouteDialogFactory?,
    private val mediaRouteButtonClickListener: View.OnClickListener?,
) : PridarelPlayer {

    val layer = GoogleCastLayer(appContext, env)

    private var castContext: CastContext? = null
    private var latestContentStatus: LoadContext? = null

    /** Asks the app to open its player view for the cast content. */
    val playerViewOpens: PublishSubject<Boolean> = PublishSubject.create()

    private val playerStateSubject = DefaultValueSubject.create(PlayerState.NotLoaded)
    private val progressSubject = DefaultValueSubject.create(Progress(0L, 0L, false))
    private val contentSubject: BehaviorSubject<MediaConfiguration> = BehaviorSubject.create()
    private val adSubject = DefaultValueSubject.create(Ad.getNoAdInstance())
    private val adProgressSubject = DefaultValueSubject.create(Progress(0L, 0L, false))
    private var mediaSession: MediaSessionCompat? = null

    /** True while a cast session runs on a device. */
    val isActive: Observable<Boolean> get() = layer.active.distinctUntilChanged()

    /**
     * Connects to the cast framework. Without Google Play services or a cast device there is
     * nothing to connect to, and the manager reports no device.
     */
    override fun initialize() {
        layer.handleStatus = ::onStatus
        layer.handleError = { logger.warn { "Cast receiver error: $it" } }
        layer.handleStoppedCasting = { playerStateSubject.onNext(PlayerState.NotLoaded) }
        layer.handlePrerollsPlayed = { latestContentStatus = latestContentStatus?.copy(prerollsPlayed = true) }
        layer.mediaRouter = MediaRouter.getInstance(appContext)
        castContext = try {
            CastContext.getSharedInstance(appContext)
        } catch (e: Exception) {
            logger.info { "No cast framework: ${e.message}" }
            null
        }
        layer.sessionManager = castContext?.sessionManager
    }

    private fun onStatus(status: PlayerStatus) {
        playerStateSubject.onNext(status.stateValue)
        val ad = status.ad
        if (ad != null) {
            adSubject.onNext(ad)
            adProgressSubject.onNext(status.progress)
        } else {
            adSubject.onNext(Ad.getNoAdInstance())
            progressSubject.onNext(status.progress)
            latestContentStatus = latestContentStatus?.copy(startTime = ContentStartTime.OffsetFromStart(status.progress.current))
        }
    }

    /** Shows the route button [buttonId] under [root] only while a cast device can be reached. */
    fun configureMediaRouteButton(root: View, buttonId: Int) {
        val button = root.findViewById<MediaRouteButton>(buttonId) ?: return
        val context = castContext
        if (context == null || context.castState == CastState.NO_DEVICES_AVAILABLE) {
            button.visibility = View.GONE
            return
        }
        mediaRouteDialogFactory?.let { button.dialogFactory = it }
        CastButtonFactory.setUpMediaRouteButton(root.context, button)
        button.setOnClickListener(mediaRouteButtonClickListener ?: MediaRouteButtonClickListener(layer))
        button.visibility = View.VISIBLE
    }

    /** Starts following the cast sessions, picking up one already running. */
    fun startListening() {
        val sessionManager = layer.sessionManager ?: return
        sessionManager.removeSessionManagerListener(layer.googleCastSessionManagerListener)
        sessionManager.addSessionManagerListener(layer.googleCastSessionManagerListener)
        if (sessionManager.currentCastSession != null) {
            layer.launchApplication()
        }
    }

    fun initializeMediaSession(session: MediaSessionCompat) {
        mediaSession = session
        session.isActive = true
    }

    fun getSessionName(): String = layer.castDeviceName

    /** What the cast device plays, to go on with locally; null when it plays nothing. */
    fun getLatestContentStatus(): LoadContext? = latestContentStatus

    override fun load(loadContext: LoadContext) {
        latestContentStatus = loadContext
        val content = loadContext.mediaConfiguration
        contentSubject.onNext(content)
        playerStateSubject.onNext(PlayerState.Loading)
        val startMs = when (val start = loadContext.startTime) {
            is ContentStartTime.OffsetFromStart -> start.offsetFromStartMs
            is ContentStartTime.DateTimeTimestamp -> start.timestampMs
        }
        layer.sendSimpleMessage(mapOf(
            "type" to "load",
            "mediaId" to content.mediaId,
            "startTime" to (startMs / 1000).toString(),
            "autoplay" to loadContext.autostart.toString(),
            "prerollsPlayed" to loadContext.prerollsPlayed.toString(),
        ))
    }

    override fun pause() = layer.sendSimpleMessage(mapOf("type" to "pause"))

    override fun resume() = layer.sendSimpleMessage(mapOf("type" to "play"))

    fun stopVideoPlayback() = layer.sendSimpleMessage(mapOf("type" to "stop"))

    fun seek(positionMs: Int) = layer.sendSeek(positionMs)

    override fun seek(positionMs: Long) = layer.sendSeek(positionMs.toInt())

    override fun seekDelta(deltaMs: Long) {
        val progress = progressSubject.value
        seek((progress.current + deltaMs).coerceIn(0L, progress.max))
    }

    override fun seekToLive() = seek(progressSubject.value.max)

    fun setVolume(volume: Float) {
        layer.sendSimpleMessage(mapOf("type" to "volume", "level" to volume.toString()))
    }

    override fun loadNextInSequence() {
    }

    /** Drops what the cast device plays without ending the session. */
    fun releaseVideo() {
        latestContentStatus = null
        layer.sendSimpleMessage(mapOf("type" to "remove"))
        playerStateSubject.onNext(PlayerState.NotLoaded)
    }

    fun tearDownConnection() = layer.teardown()

    override fun release() {
        layer.sessionManager?.removeSessionManagerListener(layer.googleCastSessionManagerListener)
    }

    override val exceptions: Observable<PlayerErrorEvent>
        get() = layer.googleCastExceptions.map { PridarelPlayerErrorEvent(PlayerErrorEvent.Type.Casting, it.message ?: "", it) }

    override val playerState: Observable<PlayerState> get() = playerStateSubject.asObservable()
    override val progressState: Observable<Progress> get() = progressSubject.asObservable()
    override val currentContent: Observable<MediaConfiguration> get() = contentSubject
    override val currentContentProgress: Observable<Progress> get() = progressSubject.asObservable()
    override val adBreaks: Observable<List<AdBreak>> get() = Observable.just(emptyList())
    override val currentAd: Observable<Ad> get() = adSubject.asObservable()
    override val currentAdProgress: Observable<Progress> get() = adProgressSubject.asObservable()
    override val isContentAtEndCredits: Observable<Boolean>
        get() = Observable.combineLatest(contentSubject, progressSubject.asObservable()) { content, progress ->
            content.endCredits > 0 && progress.current >= content.endCredits * 1000
        }

    override fun expandVideo(state: ExpandedScreen) {
    }
}
