/*
 * Base player that coordinates one content player and one ad player, each held in a
 * BehaviorSubject so observers get the latest instance and can switch to a replacement. Loads are
 * pushed through loadContentEvents and handled on the main thread only after init() has
 * subscribed, so init() must run before load(). Most getters are derived streams that switchMap
 * onto the current player; progress follows the ad player in ad playback states and the content
 * player otherwise. Control methods read the subjects' current values, so they skip any player not
 * yet set. release() runs releaseVideo() and then releases the players themselves.
 */
package fi.pridarel.player2.players

import android.view.ViewGroup
import android.widget.FrameLayout

import fi.hs.android.tag.TAG
import fi.pridarel.core.authentication.data.AccountRole
import fi.pridarel.core.base.rx2.DefaultValueSubject
import fi.pridarel.core.base.rx2.RxLifecyclable
import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.core.gatling.data.MediaXml
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.player2.data.Ad
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.players.ad.AdPlayer
import fi.pridarel.player2.players.ad.video.FreeWheelAdPlayer
import fi.pridarel.player2.players.businesslogic.BufferingWatch
import fi.pridarel.player2.players.businesslogic.UnfinishedManager
import fi.pridarel.player2.players.businesslogic.VideoAnalyticsManager
import fi.pridarel.player2.players.content.AbstractExoContentPlayer
import fi.pridarel.player2.players.content.ContentPlayer
import fi.pridarel.player2.players.domain.LoadContext
import fi.pridarel.player2.players.domain.PridarelPlayer
import fi.pridarel.player2.players.domain.PlayerState
import fi.pridarel.player2.players.domain.PlayerStates

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import tv.freewheel.utils.cookie.AndroidCookieStore

abstract class AbstractPridarelPlayer(val env: PridarelEnv) : RxLifecyclable(), PridarelPlayer {

    var contentContainerProvider: ViewGroup? = null
    var adOverlayProvider: FrameLayout? = null

    /**
     * Both subjects replay their latest player, so take(1) below yields the current instance at
     * once if one is set, or waits for the first one.
     */
    val adPlayer = BehaviorSubject.create<AdPlayer>()
    val contentPlayer = BehaviorSubject.create<ContentPlayer>()

    val loadContexts = BehaviorSubject.create<LoadContext>()
    /**
     * A PublishSubject keeps nothing, so a context sent before init() subscribes is lost.
     */
    val loadContentEvents = PublishSubject.create<LoadContext>()

    /**
     * Starts at NotLoaded; changeState skips writes equal to the current value.
     */
    val playerState: DefaultValueSubject<PlayerState> = DefaultValueSubject(PlayerState.NotLoaded)
    /**
     * Millisecond timestamps where 0 means none recorded; AdShownConsumer sets the first from
     * System.currentTimeMillis and releaseVideo resets the second to 0.
     */
    val adsShownTimestamp: DefaultValueSubject<Long> = DefaultValueSubject(0)
    val midStreamCheckTimestamp: DefaultValueSubject<Long> = DefaultValueSubject(0)
    val playerErrorEvents = PublishSubject.create<PlayerErrorEvent>()
    val sleepTimerChoiceInMinutes = PublishSubject.create<Int>()
    val videoAnalyticsManager = VideoAnalyticsManager(this, false)
    val unfinishedManager = UnfinishedManager()
    val bufferingWatch = BufferingWatch()

    /**
     * As a data class it compares and copies by all five fields: progress, midroll timings, state
     * and both players.
     */
    data class MidrollCheckContext(
            val progress: Progress,
            val midrollTimings: List<Int>,
            val playerState: PlayerState,
            val adPlayer: AdPlayer,
            val contentPlayer: ContentPlayer
    )

    open fun init() {
        TAG()

        // BindVideoLoadingConsumer handles each context on the Android main thread;
        // unsubscribeOnRelease ties the subscription to release().
        unsubscribeOnRelease(loadContentEvents.observeOn(AndroidSchedulers.mainThread()).subscribe(BindVideoLoadingConsumer(this)))
    }

    override fun load(context: LoadContext) {
        loadContentEvents.onNext(context)
    }

    open fun releaseVideo() {
        TAG()
        // Per-video subscriptions are cleared before the players are told to release.
        onReleaseVideoDisposables.clear()
        contentPlayer.value?.releaseVideo()

        (adPlayer.value as FreeWheelAdPlayer?)?.release()
        // Cookie clearing errors are swallowed; the stack trace is printed only outside JUnit
        // runs.
        try {
            AndroidCookieStore.getAndroidCookieStore().clear()
        } catch (e: Throwable) {
            if (!isTestMode()) {
                e.printStackTrace()
            }
        }

        videoAnalyticsManager.onReleaseVideo()
        // The midstream timestamp and state go back to their initial values, 0 and NotLoaded, so a
        // later load starts as on a fresh player.
        midStreamCheckTimestamp.onNext(0L)
        changeState(PlayerState.NotLoaded)
    }

    /**
     * Reports a JUnit run when org.junit.rules.TestRule can be loaded; any Exception from
     * Class.forName means no test run.
     */
    fun isTestMode(): Boolean {
        return try {
            Class.forName("org.junit.rules.TestRule")
            true

        } catch (e: Exception) {
            false
        }
    }

    abstract fun initContentPlayer(mediaXml: MediaXml): ContentPlayer

    abstract fun initAdPlayer(mediaXml: MediaXml): AdPlayer

    /**
     * distinctUntilChanged drops an error equal to the one just emitted, so two equal events in a
     * row reach subscribers once.
     */
    override fun getExceptions(): Observable<PlayerErrorEvent> = playerErrorEvents.distinctUntilChanged()

    fun addErrorEvent(errorEvent: PlayerErrorEvent) = playerErrorEvents.onNext(errorEvent)

    /**
     * switchMap drops the previous ad player's timings stream when a new ad player is set.
     */
    override fun getMidrollTimings(): Observable<List<Int>>
            = adPlayer.switchMap { it.midrollTimings() }

    override fun getCurrentAd(): Observable<Ad>
            = adPlayer.switchMap { it.currentAd }

    /**
     * take(1) binds to the ad player present at subscription, or the first one set, and does not
     * follow a later replacement, unlike getCurrentAd.
     */
    override fun getCurrentAdProgress(): Observable<Progress>
            = adPlayer.take(1).switchMap { it.progress.asObservable().distinctUntilChanged() }

    fun getPlaybackSpeed(): Observable<Float>
            = contentPlayer.switchMap { it.playbackSpeed.asObservable().distinctUntilChanged() }

    override fun getCurrentRole(): Observable<AccountRole> = loadContexts.map { it.account }

    override fun getPlayerState(): Observable<PlayerState>
            = playerState.asObservable().distinctUntilChanged()

    /**
     * The source is chosen again on each state: in an adPlayback state progress comes from the ad
     * player, otherwise from the content player.
     */
    override fun getProgressState(): Observable<Progress>
            = playerState.asObservable().switchMap { currentState -> if (PlayerStates.adPlayback.contains(currentState)) adPlayer.switchMap { it.progress.asObservable() } else contentPlayer.switchMap { it.progress.asObservable() } }

    override fun getCurrentContent(): Observable<MediaXml>
            = loadContexts.map { it.mediaXml }

    override fun getCurrentContentProgress(): Observable<Progress>
            = contentPlayer.take(1).switchMap { it.progress.asObservable().distinctUntilChanged() }

    /**
     * Emits on each change of load context or content progress, and nothing until both have a
     * value.
     */
    override fun getIsContentAtEndCredits(): Observable<Boolean>
            = Observables.combineLatest(loadContexts, contentPlayer.switchMap { it.progress.asObservable() }).map { contentPair -> isAtEndCredits(contentPair.first.mediaXml, contentPair.second) }

    fun getPlayerStateSync(): PlayerState = playerState.value

    /**
     * Returning early on an equal state means subscribers see only real transitions.
     */
    fun changeState(state: PlayerState) {
        if (playerState.value == state) {
            return
        }

        TAG()
        playerState.onNext(state)
    }

    override fun pause() {
        TAG()
        (contentPlayer.value as AbstractExoContentPlayer?)?.pause()
        (adPlayer.value as FreeWheelAdPlayer?)?.pause()
    }

    /**
     * Only with both players present can continuePlayback check for a pending preroll; otherwise
     * whatever player exists is resumed.
     */
    override fun resume() {
        val player = contentPlayer.value
        val adPlayer = adPlayer.value

        if (player != null && adPlayer != null) {
            continuePlayback(player, adPlayer)
        } else {
            doResume()
        }
    }

    fun continuePlayback(player: ContentPlayer, adPlayer: AdPlayer) {
        TAG()

        // loadContexts.value!! requires a load context to be set; if neither source reports
        // prerolls done, content stops, the state becomes BufferingAd and prerolls are requested
        // at the content's current position, for example 0 on a fresh start.
        if (adPlayer.preRollsShown() || loadContexts.value!!.prerollsPlayed) {
            doResume()

        } else {
            TAG()
            contentPlayer.value?.stopPlaybackForAd()
            changeState(PlayerState.BufferingAd)
            adPlayer.requestAds(Ad.AdType.preroll, player.progress.value.current)
        }

    }

    fun doResume() {
        TAG()

        val contentPlayer = contentPlayer.value
        val adPlayer = adPlayer.value

        // In an ad playback state only the ad player resumes; after EndedContent the content is
        // sought to second 1 instead of resumed; in any other state the content player resumes.
        if (PlayerStates.adPlayback.contains(getPlayerStateSync())) {
            if (adPlayer != null) {
                (adPlayer as FreeWheelAdPlayer).resume()
            }

        } else if (getPlayerStateSync() == PlayerState.EndedContent) {
            TAG()
            this.contentPlayer.value?.seek(1)

        } else contentPlayer?.resume()
    }

    open fun release() {
        // Release-scoped subscriptions go first, including the load consumer from init(), before
        // video and players are torn down.
        onReleaseDisposables.clear()

        releaseVideo()

        (contentPlayer.value as AbstractExoContentPlayer?)?.release()

        (adPlayer.value as FreeWheelAdPlayer?)?.release()

        videoAnalyticsManager.onReleaseDisposables.clear()

        try {
            AndroidCookieStore.getAndroidCookieStore().clear()
        } catch (e: Throwable) {
            if (!isTestMode()) {
                e.printStackTrace()
            }
        }
    }

    override fun seek(seconds: Int) {
        TAG()

        // The seconds are passed on unchanged; with no content player this does nothing.
        contentPlayer.value?.seek(seconds)
    }

    override fun seekToLive() {
        TAG()

        contentPlayer.value?.seekToLive()
    }

    abstract fun deleteUnfinished(category: Int)

    abstract fun saveUnfinished(contentId: Int, progressPosition: Long)

    abstract fun canLoad(player: ContentPlayer, mediaXml: MediaXml): Boolean
}
