/*
 * Full-screen video screen that builds a PridarelPlayerImpl on its own layout containers, fetches
 * the media configuration for the intent's video ID and loads it into that player. Rx
 * subscriptions for ad overlay, keep-screen-on, errors, progress and casting are held in one
 * CompositeDisposable that onDestroy clears. The currentPlayer subject holds the active player,
 * switched between the local player and the cast manager when casting starts or stops, and the
 * screen-on and error streams follow it through switchMap. Lifecycle callbacks are republished on
 * lifecycleSubject for ActivityLifecycleProvider, and the playback offset and play state survive
 * recreation through onSaveInstanceState and onCreate.
 */
package fi.hs.android.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.fenravo.android.intentInt
import fi.hs.android.common.databinding.SnapBindingActivity
import fi.hs.android.video.databinding.VideoActivityBinding
import fi.hs.android.video.koin.VideoControls
import fi.pridarel.core.base.rx2.ActivityLifecycleProvider
import fi.pridarel.core.base.rx2.DefaultValueSubject
import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.core.gatling.v2.GatlingRepository
import fi.pridarel.core.mcc.MccRepository
import fi.pridarel.core.opal.api.OpalApiRepository
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.googlecast.casting.GoogleCastManager
import fi.pridarel.googlecast.casting.GoogleCastManagerProvider
import fi.pridarel.player2.fragments.PlayerEnvironmentProvider
import fi.pridarel.player2.players.domain.ContentStartTime
import fi.pridarel.player2.players.domain.LoadContext
import fi.pridarel.player2.players.domain.PridarelPlayer
import fi.pridarel.player2.players.domain.PlayerStates
import info.ljungqvist.yaol.android.closeOnDestroy
import info.ljungqvist.yaol.android.runAndOnChangeOnMain
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.subjects.BehaviorSubject
import mu.KotlinLogging
import org.koin.android.ext.android.inject

private val logger = KotlinLogging.logger {}

class VideoActivity : SnapBindingActivity<VideoActivityBinding>(VideoActivityBinding::inflate),
        PlayerEnvironmentProvider,
        ActivityLifecycleProvider,
        GoogleCastManagerProvider {

    /**
     * Set in onPause from the player state; onResume resumes only when it is true, and
     * onSaveInstanceState stores it as the autostart flag for recreation.
     */
    private var wasPlayingWhenActivityPaused = false
    @Volatile
    private var lastContentOffset = 0L
    val internalGatlingRepository: GatlingRepository by inject()
    val internalMccRepository: MccRepository by inject()
    val internalOpalApiRepository: OpalApiRepository by inject()
    val castManager: GoogleCastManager by inject()
    private val pridarelEnv: PridarelEnv by inject()
    val videoControls: VideoControls by inject()

    private var disposables = CompositeDisposable()
    /**
     * Starts at CREATE, and as a BehaviorSubject replays the latest lifecycle state to anyone who
     * subscribes late through getCustomLifeCycle.
     */
    private val lifecycleSubject = BehaviorSubject.createDefault(ActivityLifecycleProvider.Lifecycle.CREATE)

    /**
     * Lazy, so the player is first built in onCreate after super.onCreate and then reused by every
     * later callback.
     */
    val playerImpl by lazy {
        PridarelPlayerImpl(
                activity = this,
                lifecycleProvider = this,
                env = pridarelEnv,
                gatlingRepository = internalGatlingRepository,
                mccRepository = internalMccRepository
        )
    }

    /**
     * Starts with the local player; bindGoogleCastActive pushes castManager or playerImpl into it,
     * and subscribers switchMap to whichever is current.
     */
    val currentPlayer by lazy { DefaultValueSubject.create<PridarelPlayer>(playerImpl) }

    val videoUrl: String
        get() {
            // Appends the video ID as a path segment and v=3 as a query parameter to the redirect
            // base; for video ID 42 the path ends in /42 and the query is ?v=3.
            val mxmlUrl = Uri.parse("https://video-redirect.example/mxmlc_redirect")
                    .buildUpon()
                    .appendPath(intent.videoId.toString())
                    .appendQueryParameter("v", "3")
                    .build()
                    .toString()
            return mxmlUrl
        }

    fun setSystemUiVisibility() {
        // Lays content out behind the status and navigation bars and hides both; with
        // IMMERSIVE_STICKY a swipe reveals them only briefly.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSystemUiVisibility()
        // Repeats the subject's default CREATE; getCustomLifeCycle applies distinctUntilChanged,
        // so subscribers see it once.
        lifecycleSubject.onNext(ActivityLifecycleProvider.Lifecycle.CREATE)

        binding.playerView.run {
            // The ad overlay and content container are handed to the player before initialize() is
            // called on it.
            playerImpl.providePlayerContainers(adOverlay, contentContainer)
        }


        playerImpl.initialize()
        disposables += subscribeToPlayerStateForKeepingScreenOn()
        castManager.configureMediaRouteButton(binding.root, R.id.cast)
        // commitNowAllowingStateLoss adds the controls fragment synchronously and does not throw
        // if state has already been saved.
        supportFragmentManager.beginTransaction()
                .replace(R.id.controlsFragment, SnapPlayerControlsFragment())
                .commitNowAllowingStateLoss()

        // When controls become visible the toolbar slides back to y=0; when hidden, and only while
        // the action bar is showing, it slides up by its own height and the action bar is hidden
        // when the slide ends. Cancelling first stops an earlier slide from finishing over the new
        // one.
        videoControls.visibilityObservable.runAndOnChangeOnMain {
            if (it) {
                supportActionBar?.show()
                toolbar?.let {
                    it.animate().cancel()
                    it.animate().translationY(0F).start()
                }

            } else if (supportActionBar?.isShowing == true) {
                toolbar?.let { toolbar ->
                    toolbar.animate()?.cancel()
                    toolbar.animate()?.apply {
                        // For a 168-pixel toolbar the target is -168, just above the top edge.
                        val height = toolbarHeight
                        translationY(-height)
                        withEndAction { supportActionBar?.hide() }
                        start()
                    }
                }
            }
        }.closeOnDestroy(this)
        videoControls.programNameObservable.runAndOnChangeOnMain {
            useToolbarAsBack(it)
        }.closeOnDestroy(this)
        // After recreation the saved offset and play state are used; on a fresh launch playback
        // starts at offset 0 and autostarts.
        disposables += loadVideo(
                player = playerImpl,
                url = videoUrl,
                startOffset = savedInstanceState?.getLong("saved_offset") ?: 0L,
                autoStart = savedInstanceState?.getBoolean("saved_playback_state") ?: true)
        bindAdOverlayVisibility()
        bindLogExceptions()
        bindGoogleCastActive()
        // Keeps the latest content position for onSaveInstanceState; a stream error is only logged
        // and ends this subscription.
        disposables += playerImpl.currentContentProgress
                .subscribe({ lastContentOffset = it.current }, {
                    logger.warn(it) { "currentContentProgress exception" }
                })
    }

    /**
     * Falls back to 0 when there is no toolbar, so the hide animation then does not move anything.
     */
    val toolbarHeight get() = toolbar?.height?.toFloat() ?: 0f

    fun bindAdOverlayVisibility() {
        // In ad-playback states the ad overlay is shown and the content container removed from
        // layout; otherwise the overlay is invisible and content visible. distinctUntilChanged
        // stops repeated states from reapplying the same visibility.
        disposables += playerImpl
                .playerState
                .map { it in PlayerStates.adPlayback }
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val adOverlayVisibility = if (it) View.VISIBLE else View.INVISIBLE
                    val playerViewVisibility = if (it) View.GONE else View.VISIBLE
                    binding.playerView.adOverlay.visibility = adOverlayVisibility
                    binding.playerView.contentContainer.visibility = playerViewVisibility
                }
    }

    /**
     * switchMap drops the previous player's state stream whenever currentPlayer changes, so only
     * the active player, local or cast, decides whether FLAG_KEEP_SCREEN_ON is set.
     */
    fun subscribeToPlayerStateForKeepingScreenOn(): Disposable {
        return currentPlayer.asObservable()
                .switchMap { it.playerState }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { playerState ->
                    if (playerState in PlayerStates.tryingToPlay) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Restore the immersive mode when the window regains focus.
        if (hasFocus) {
            setSystemUiVisibility()
        }
    }

    /**
     * Logs player errors and shows them to the user.
     */
    fun bindLogExceptions() {
        // Follows the active player's error stream; each error becomes a message through
        // playerErrorToShownMessage and is shown as a toast, while a failure of the stream itself
        // is logged and ends the subscription.
        disposables += currentPlayer
                .asObservable()
                .switchMap { it.exceptions }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val message = playerErrorToShownMessage(intent.videoId, it)
                    showError(message)
                }, {
                    logger.warn(it) { "bindLogExceptions exception" }
                })
    }

    fun bindGoogleCastActive() {
        disposables += castManager.isActive
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isCurrent ->
                    if (isCurrent) {
                        // The cast manager becomes current first, then the local media is sent to
                        // it at the local position, then the local video is released.
                        currentPlayer.onNext(castManager)
                        loadCurrentAppMediaToChromecast()
                        playerImpl.releaseVideo()

                    } else {
                        // Local playback becomes current and takes over whatever the cast manager
                        // last reported, if anything.
                        currentPlayer.onNext(playerImpl)
                        loadGoogleCastMediaToApp()
                    }
                }, {
                    logger.warn(it) { "Google cast exception" }
                })
    }

    fun loadCurrentAppMediaToChromecast() {
        // take(1) on both streams makes combineLatest emit once, pairing the first content and
        // first progress value; a progress of 30000 starts the cast load at
        // OffsetFromStart(30000).
        disposables += Observables
                .combineLatest(
                        playerImpl
                                .currentContent
                                .take(1),
                        playerImpl
                                .currentContentProgress
                                .take(1))
                .subscribe({ (mediaConfiguration, progress) ->
                    castManager.load(
                            LoadContext(
                                    mediaConfiguration = mediaConfiguration,
                                    startTime = ContentStartTime.OffsetFromStart(progress.current)
                            )
                    )
                }, {
                    logger.warn(it) { "loadCurrentAppMediaToChromecast exception " }
                })
    }

    fun loadGoogleCastMediaToApp() {
        // Returns with nothing changed when the cast manager has no content status; otherwise the
        // local player loads it and the cast video is released.
        val latestContentStatus = castManager.getLatestContentStatus() ?: return
        playerImpl.load(latestContentStatus)
        castManager.releaseVideo()
    }

    override fun onResume() {
        super.onResume()
        castManager.startListening()
        // Resumes only what was trying to play at pause time, so a video the user had paused stays
        // paused.
        if (wasPlayingWhenActivityPaused) {
            playerImpl.resume()
        }
        lifecycleSubject.onNext(ActivityLifecycleProvider.Lifecycle.RESUME)
    }

    fun loadVideo(player: PridarelPlayer, url: String, startOffset: Long, autoStart: Boolean): Disposable {
        // Fetches the media configuration by the intent's video ID, wraps it with the start offset
        // and autostart flag, and loads it into the given player; a failed fetch is logged and
        // nothing is loaded.
        return internalMccRepository
                .getMcc(intent.videoId.toString())
                .map { config ->
                    LoadContext(
                            mediaConfiguration = config,
                            startTime = ContentStartTime.OffsetFromStart(startOffset),
                            autostart = autoStart
                    )
                }
                .subscribe({
                    player.load(it)
                }, { throwable ->
                    logger.warn(throwable) { "getMediaXml exception" }
                })
    }

    override fun onPause() {
        // Read before pause() is called below, so it captures the state the user left rather than
        // the paused state.
        wasPlayingWhenActivityPaused = playerImpl.playerStateSync in PlayerStates.tryingToPlay
        lifecycleSubject.onNext(ActivityLifecycleProvider.Lifecycle.PAUSE)
        playerImpl.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Subscriptions are disposed first, then the player is released, and only then is DESTROY
        // published.
        disposables.clear()
        playerImpl.release()
        lifecycleSubject.onNext(ActivityLifecycleProvider.Lifecycle.DESTROY)
        super.onDestroy()
    }

    override fun onStop() {
        lifecycleSubject.onNext(ActivityLifecycleProvider.Lifecycle.STOP)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityLifecycleProvider.Lifecycle.START)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        // Android calls this overload only for activities set to persist across reboots; its
        // CREATE is dropped by distinctUntilChanged when CREATE was the last value.
        super.onCreate(savedInstanceState, persistentState)
        lifecycleSubject.onNext(ActivityLifecycleProvider.Lifecycle.CREATE)
    }

    override fun onRestart() {
        super.onRestart()
        lifecycleSubject.onNext(ActivityLifecycleProvider.Lifecycle.RESTART)
    }

    override fun onLongBackground() {
        super.onLongBackground()
        finish()
    }

    fun playerErrorToShownMessage(videoId: Int, error: PlayerErrorEvent): String {
        // Forbidden and NotFound both show the generic network-load text, Geoblocked shows the
        // error's own message or an empty string when it has none, and every other type shows the
        // generic error text; each case logs the cause with the video ID.
        return when (error.type) {
            PlayerErrorEvent.Type.Forbidden -> {
                logger.error(error.cause) { "Access to video ID $videoId is forbidden!" }
                getString(R.string.generic_contentNetworkLoadError_description)
            }
            PlayerErrorEvent.Type.NotFound -> {
                logger.error(error.cause) { "VideoModel ID $videoId is not found!" }
                getString(R.string.generic_contentNetworkLoadError_description)
            }

            PlayerErrorEvent.Type.Geoblocked -> {
                logger.error(error.cause) { "VideoModel ID $videoId is geoblocked! Message = ${error.message}" }
                error.message ?: ""
            }
            else -> {
                logger.error(error.cause) { "VideoModel ID $videoId cannot be accessed! Message = ${error.message}" }
                getString(R.string.generic_error_description)
            }
        }
    }

    fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override val googleCastManager: GoogleCastManager
        get() = castManager

    override val isCompactMode: Boolean
        get() = false

    override fun getEnvironment(): PridarelEnv {
        return pridarelEnv
    }

    override fun getPlayer(): DefaultValueSubject<PridarelPlayer> {
        // Wraps playerImpl in a new subject on each call, separate from currentPlayer, so it does
        // not follow cast switching.
        return DefaultValueSubject.create(playerImpl)
    }

    override fun getCustomLifeCycle(): Observable<ActivityLifecycleProvider.Lifecycle> {
        // distinctUntilChanged drops repeated values such as the second CREATE from onCreate.
        return lifecycleSubject.distinctUntilChanged()
    }

    override fun getMccRepository(): MccRepository {
        return internalMccRepository
    }

    override fun getOpalApiRepository(): OpalApiRepository {
        return internalOpalApiRepository
    }

    override fun onSaveInstanceState(
            outState: Bundle) {
        // The last offset seen on the progress stream is saved. onCreate
        // restores this as the start offset.
        outState.putLong("saved_offset", lastContentOffset)
        // Restored as autoStart in onCreate, so a recreated screen keeps playing only if it was
        // playing when paused.
        outState.putBoolean("saved_playback_state", wasPlayingWhenActivityPaused)
        super.onSaveInstanceState(outState)
    }

    companion object {

        /**
         * Stored as an Intent extra through intentInt, given -1 as its default argument.
         */
        var Intent.videoId by intentInt(-1)

        fun createIntent(context: Context, videoId: Int) = Intent(context, VideoActivity::class.java).apply {
            this.videoId = videoId
            // NEW_TASK lets the intent be started from a context that is not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
}
