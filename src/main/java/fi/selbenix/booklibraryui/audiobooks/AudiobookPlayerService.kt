/*
 * Runs playback in a MediaBrowserServiceCompat that owns the real audio player, the media session,
 * audio focus, the noisy-audio receiver, the foreground notification and analytics events.
 * Commands arrive through session callbacks from the app's controller and through notification
 * intents. Session commands all pass through userInteractionFunnel, which first cancels any
 * pending automatic resume after a network error. Nothing can play until a startplayback custom
 * action has loaded a TOC; before that, play returns false. Player state is fetched asynchronously
 * and pushed into the session, the notification and the analytics broadcaster, with a 1-second
 * progress tick that re-arms itself while playing. Errors are sorted into network problems, which
 * wait for a connection and then play again, and permanent ones, which are sent as a drmerror
 * session event.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.content.ContextCompat
import androidx.core.math.MathUtils
import androidx.media.MediaBrowserServiceCompat
import androidx.media.session.MediaButtonReceiver
import fi.selbenix.booklibraryui.NotificationUtils
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.networking.NetworkStateProvider
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.rx.always
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.rx.success
import fi.selbenix.common.utils.AndroidVersionUtils
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.common.utils.stopForegroundCompat
import fi.selbenix.common.utils.postDelayed
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.disposables.Disposable
import kotlin.system.exitProcess

private const val MUSIC_REWIND_SKIP_THRESHOLD_MS: Long = 2000

private const val EVENT_SEND_INTERVAL_MS: Long = 1000

private const val EMPTY_MEDIA_ROOT_ID = "audiobooks_empty_root_id"

/**
 * These public and internal keys have the same values as the private companion constants the
 * service actually uses, and as the literals AudiobookPlayer reads, so a change to any key has to
 * be made in all three places.
 */
internal const val EVENT_CONNECTION_UPDATE = "connectionupdate"

internal const val KEY_CONNECTION_AVAILABLE = "connectionavailable"
internal const val KEY_CONNECTION_ERROR_REASON = "connectionerrorreason"

internal const val EVENT_PERMANENT_PLAYER_ERROR = "drmerror"
internal const val KEY_EXCEPTION_MESSAGE = "exceptionmessage"
internal const val KEY_EXCEPTION_CLASS_NAME = "exceptionclassname"
internal const val KEY_ERROR_SOURCE = "errorsource"

const val KEY_TRACK_NUMBER = "tracknumber"
const val KEY_EXTRA_CONTEXT = "extracontext"
const val KEY_SHOULD_START_PLAYBACK = "shouldstartplayback"
const val KEY_START_PLAYBACK = "startplayback"
const val KEY_GUID = "guid"
const val KEY_TRACK_POSITION = "trackposition"
const val KEY_PLAYBACK_SPEED = "playbackspeed"
const val KEY_STATE_CONTEXT = "statecontext"

class AudiobookPlayerService : MediaBrowserServiceCompat() {
    /**
     * The notification id comes from the creation time truncated to Int, so each service instance
     * posts and cancels its own id.
     */
    private val notificationId = System.currentTimeMillis().toInt()

    private lateinit var audioPlayer: AudiobookAudioPlayer

    private lateinit var stateBuilder: PlaybackStateCompat.Builder
    private lateinit var mediaSession: MediaSessionCompat
    private lateinit var audioFocusManager: AudiobookPlayerFocusManager

    /**
     * The builder is read through Provider on each use. When it is unset, no notification is
     * built.
     */
    private val playingNotificationBuilder: ProviderSingleWrapper<PlayingNotificationBuilder> = Provider.playingNotificationBuilder
    private var analyticsEventBroadcaster: PlayerAnalyticsEventBroadcaster? = null

    /**
     * This is set when a notification should go to startForeground, and cleared once
     * startForeground has been called, either with the built notification or with the dummy one in
     * stop. Android requires startForeground after startForegroundService, which is why stop still
     * calls it when this is set.
     */
    private var waitingForStartForeground = false
    private var notificationDisposable: Disposable? = null
    private var notificationManager: NotificationManager? = null
    /**
     * This handler drives the 1-second progress tick. removeCallbacksAndMessages(null) on it is
     * how every path stops the tick.
     */
    private var continuousPositionEventHandler = AndroidVersionUtils.currentLooperHandler()
    private var currentToc: Toc? = null
    private var tocUpdateDisposable: Disposable? = null
    /**
     * This is the last state pushed into the session. It is used to skip unchanged progress
     * updates and as the final position when stopping.
     */
    private var latestPlaybackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo? = null
    private lateinit var playbackConnectionMonitor: PlaybackConnectionMonitor
    private var connectionErrorDisposable: Disposable? = null
    private var connectionDisposable: Disposable? = null

    /**
     * This is false until startPlayback has loaded a TOC.
     */
    private val isPlayingMusic: Boolean
        get() = currentToc?.info?.isMusic ?: false

    /**
     * Every session command becomes a UserAction, so all of them share the cleanup done in
     * userInteractionFunnel.
     */
    private val mediaSessionCallback = object : MediaSessionCompat.Callback() {
        override fun onPlay() {
            userInteractionFunnel(UserAction.Play)
        }

        override fun onStop() {
            userInteractionFunnel(UserAction.Stop)
        }

        override fun onPause() {
            userInteractionFunnel(UserAction.Pause)
        }

        override fun onSkipToPrevious() {
            userInteractionFunnel(UserAction.SkipToPrevious)
        }

        override fun onSkipToNext() {
            userInteractionFunnel(UserAction.SkipToNext)
        }

        override fun onRewind() {
            userInteractionFunnel(UserAction.Rewind)
        }

        override fun onFastForward() {
            userInteractionFunnel(UserAction.FastForward)
        }

        override fun onSeekTo(pos: Long) {
            userInteractionFunnel(UserAction.SeekTo(pos))
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            userInteractionFunnel(UserAction.CustomAction(action, extras))
        }

        override fun onSkipToQueueItem(id: Long) {
            userInteractionFunnel(UserAction.SkipToQueueItem(id))
        }
    }

    /**
     * When audio is about to become noisy, for example when headphones are unplugged, playback
     * pauses and focus is abandoned.
     */
    private val becomingNoisyReceiver = object : BroadcastReceiver() {
        private var isRegistered = false

        override fun onReceive(context: Context, intent: Intent) {
            pause()
        }

        // The flag prevents double registration and stops unregisterReceiver from being called on
        // a receiver that is not registered, which would throw.
        fun register() {
            if (!isRegistered) {
                registerReceiver(this, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
                isRegistered = true
            }
        }

        fun unregister() {
            if (isRegistered) {
                unregisterReceiver(this)
                isRegistered = false
            }
        }
    }

    /**
     * focusLossReason being null means focus is held. resumeOnFocusRegain remembers whether
     * playback should restart once focus comes back.
     */
    private val audioFocusManagerListener =
        object : AudiobookPlayerFocusManager.Listener {
            private var focusLossReason: AudiobookPlayerFocusManager.LossReason? = null
            private var resumeOnFocusRegain = false
            private val hasFocus
                get() = focusLossReason == null

            // A second loss while focus is already lost is ignored, so the first reason and resume
            // decision are kept.
            override fun onDidLoseFocus(reason: AudiobookPlayerFocusManager.LossReason) {
                Log.debug { reason.toString() }
                if (!hasFocus) {
                    Log.debug { "Not handling focus loss when we already don't have focus" }
                    return
                }

                // Phone calls and transient losses pause but keep the focus request, so the system
                // or the call ending can hand focus back. A permanent loss pauses, abandons focus
                // and cancels any resume.
                when (reason) {
                    AudiobookPlayerFocusManager.LossReason.PHONE_RING,
                    AudiobookPlayerFocusManager.LossReason.PHONE_OFFHOOK,
                    AudiobookPlayerFocusManager.LossReason.FOCUS_TRANSIENT -> {
                        // The resume decision depends on whether the player was playing, so a book
                        // that was already paused stays paused after the interruption.
                        playbackStateInfo().success { resumeOnFocusRegain = it.state == PlaybackStateCompat.STATE_PLAYING }
                        pause(false)
                    }
                    // When focus is lost for good, resuming is cancelled and pause gives up the
                    // focus request.
                    AudiobookPlayerFocusManager.LossReason.FOCUS -> {
                        resumeOnFocusRegain = false
                        pause(true)
                    }
                    else -> Unit
                }

                focusLossReason = reason
            }

            // A gain with focusGranted false comes from the phone returning to idle. It is ignored
            // while focus is held, which happens when no loss was recorded first.
            override fun onDidGainFocus(focusGranted: Boolean) {
                Log.debug { "Focus granted: $focusGranted" }
                // For example, ringing while playing records PHONE_RING with resume true. The call
                // ending then reports idle, hasFocus is false, the reason is cleared and play
                // runs.
                if (hasFocus && !focusGranted) {
                    Log.debug { "Already has focus." }
                    return
                }

                focusLossReason = null
                Log.debug { "Will try to resume: $resumeOnFocusRegain" }
                // The resume flag is cleared only when play actually went ahead. If play returns
                // false, the next gain tries again.
                if (!resumeOnFocusRegain || !play()) return
                resumeOnFocusRegain = false
            }
        }

    /**
     * These callbacks translate player events into session state, metadata and analytics start and
     * end events.
     */
    private val audioPlayerListener = object : AudiobookAudioPlayer.Listener {
        // Buffering counts as the end of playback for analytics. A start event is sent again only
        // if the player is playing when buffering ends.
        override fun onDidStartBuffering() {
            sendPlaybackEndedEvent()
        }

        override fun onDidEndBuffering(isPlaying: Boolean) {
            if (isPlaying) {
                sendPlaybackStartedEvent()
            }
        }

        // Each state update from the player refreshes both the session state and the session
        // metadata.
        override fun onDidUpdatePlaybackState(playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo) {
            setPlaybackState(playbackStateInfo)
            setMetadata(playbackStateInfo)
        }

        override fun onTrackWillComplete(playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo) {
            onTrackWillChange(playbackStateInfo)
        }

        override fun onTrackDidComplete(nextTocEntry: TocEntry) {
            onNewTrack()
        }

        override fun onBookWillComplete(playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo?) {
            sendPlaybackEndedEvent(playbackStateInfo, AudiobookPlayerStateContext.BOOK_WILL_COMPLETE)
        }

        // When a book completes, focus is abandoned, the session deactivated and BOOK_DID_COMPLETE
        // reported. Foreground status and the notification are then removed.
        override fun onBookDidComplete() {
            audioFocusManager.abandonAudioFocus()
            mediaSession.isActive = false

            updatePlaybackState(AudiobookPlayerStateContext.BOOK_DID_COMPLETE)
            updateMetadata()

            this@AudiobookPlayerService.stopForegroundCompat(true)
            notificationManager?.cancel(notificationId)

            // A full stop follows only when isPlayable returns false.
            if (audioPlayer.isPlayable()) return

            stop()
        }

        // The progress tick stops, and the last known state is reported as paused.
        override fun onDidResetDueToError(e: Exception, lastPlaybackState: AudiobookAudioPlayer.PlaybackStateInfo?) {
            continuousPositionEventHandler.removeCallbacksAndMessages(null)

            lastPlaybackState
                    ?.copy(state = PlaybackStateCompat.STATE_PAUSED)
                    ?.let { sendPlaybackEndedEvent(it) }
        }

        // The error is classified first, so the app hears about it before teardown. Focus, the
        // noisy receiver and foreground status are then released, but stopForegroundCompat(false)
        // leaves the notification showing.
        override fun onPermanentPlayerError(exception: Throwable, playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo?, errorSource: AudiobookAudioPlayer.ErrorSource, extraContext: HashMap<String, String>?) {
            RichieErrorReporting.addBreadcrumb("Got permanent error")
            waitForConnectionOrSendError(exception, errorSource, extraContext)

            continuousPositionEventHandler.removeCallbacksAndMessages(null)
            audioFocusManager.abandonAudioFocus()
            becomingNoisyReceiver.unregister()

            // Only foreground status is dropped here; the notification stays.
            this@AudiobookPlayerService.stopForegroundCompat(false)

            if (playbackStateInfo != null) {
                setPlaybackState(playbackStateInfo)
                setMetadata(playbackStateInfo)
                sendPlaybackEndedEvent(playbackStateInfo)
            }
        }
    }

    /**
     * This is read from Provider on each access and is null when no library has been set.
     */
    private val audiobookLibrary: AudiobookLibrary?
        get() = Provider.audiobookLibrary.get()

    /**
     * The session has to exist before sessionToken is set, because MediaBrowserServiceCompat
     * clients connect through that token.
     */
    override fun onCreate() {
        super.onCreate()

        Log.debug { "" }

        audioPlayer = AudiobookAudioPlayer(this, resources.getInteger(R.integer.audiobooks_skip_duration))
        mediaSession = MediaSessionCompat(this, "AudiobookPlayerService")
        mediaSession.setCallback(mediaSessionCallback)

        // The builder is reused by setPlaybackState for every state push, so these advertised
        // actions stay the same for the service's lifetime.
        stateBuilder =
            PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_PLAY_PAUSE or
                            PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_FAST_FORWARD or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                )
        mediaSession.setPlaybackState(stateBuilder.build())

        sessionToken = mediaSession.sessionToken

        audioPlayer.listener = audioPlayerListener
        audioFocusManager = audiobookPlayerFocusManager()
        playbackConnectionMonitor = PlaybackConnectionMonitor(NetworkStateProvider(this, true))

        // A restored connection only sends a connection-available event; resuming is handled by
        // the separate waitForConnection subscription.
        connectionDisposable =
            playbackConnectionMonitor.connectionListener.subscribeBy { isConnected ->
                if (isConnected) sendConnectionIsAvailableEvent()
            }
    }

    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        Log.debug("Parent id: $parentId")

        // Browsing offers no items: the root id returns null, and any other id gets an empty list.
        when (parentId) {
            EMPTY_ROOT_ID -> result.sendResult(null)
            else -> result.sendResult(mutableListOf())
        }
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot = BrowserRoot(EMPTY_ROOT_ID, null)

    /**
     * Notification actions call the handlers directly and do not go through the funnel. Any other
     * intent, including the plain start intent sent from play, goes to MediaButtonReceiver.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (NotificationAction.fromString(intent?.action)) {
            NotificationAction.PLAY -> play()
            NotificationAction.PAUSE -> pause()
            NotificationAction.REWIND -> rewind()
            NotificationAction.FORWARD -> forward()
            // MediaButtonReceiver.handleIntent ignores intents that are not media button intents.
            null -> {
                MediaButtonReceiver.handleIntent(mediaSession, intent)
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Removing the app's task stops playback and ends the whole process.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        stop()
        exitProcess(0)
    }

    /**
     * Subscriptions are disposed and the session released before the superclass tears down the
     * service.
     */
    override fun onDestroy() {
        Log.debug { "" }

        tocUpdateDisposable?.dispose()

        audioPlayer.release()

        mediaSession.setMediaButtonReceiver(null)
        mediaSession.release()

        notificationManager?.cancel(notificationId)

        connectionErrorDisposable?.dispose()
        connectionErrorDisposable = null

        connectionDisposable?.dispose()
        connectionDisposable = null

        notificationDisposable?.dispose()
        notificationDisposable = null

        playbackConnectionMonitor.onDestroy()

        super.onDestroy()
    }

    /**
     * Any user command cancels a pending automatic resume after a network error, so a user's pause
     * or seek is not followed by an unexpected play when the connection returns.
     */
    private fun userInteractionFunnel(action: UserAction) {
        Log.debug { action.toString() }

        connectionErrorDisposable?.dispose()
        connectionErrorDisposable = null

        playbackConnectionMonitor.stopWaitingForConnection()

        when (action) {
            is UserAction.Play -> play()
            is UserAction.Stop -> stop()
            is UserAction.Pause -> pause()
            is UserAction.Rewind, is UserAction.SkipToPrevious -> rewind()
            is UserAction.FastForward, is UserAction.SkipToNext -> forward()
            is UserAction.SeekTo -> seekTo(action.position)
            is UserAction.CustomAction -> customAction(action.action, action.extras)
            is UserAction.SkipToQueueItem -> changeToTrack(action.id.toInt())
        }
    }

    /**
     * The previous book's state is read synchronously and reported as ended before anything is
     * switched.
     */
    private fun startPlayback(extras: Bundle) {
        audioPlayer.playbackStateInfoSync()?.let { sendPlaybackEndedEvent(it) }

        val guidString = extras.getString(EXTRA_GUID)!!
        val trackNumber = extras.getInt(EXTRA_TRACK_NUMBER)
        val trackPosition = extras.getLong(EXTRA_TRACK_POSITION)
        val playbackSpeed = extras.getFloat(EXTRA_PLAYBACK_SPEED)
        val shouldPlay = extras.getBoolean(EXTRA_SHOULD_START_PLAYBACK)
        fun reportError(message: String, guid: String) {
            Log.error { message }
            RichieErrorReporting.sendErrorReport(message, "Extra info", mapOf("GUID" to guid))
        }

        // Each missing link from library to guid, audiobook and TOC is reported and stops the
        // start with nothing changed.
        val audiobookLibrary = audiobookLibrary ?: run {
            reportError("Could not get library when starting playback for book", guidString)
            return
        }

        val guid = (Guid.newGuid(guidString) ?: run {
            reportError("Could not create guid when starting playback for book", guidString)
            return
        })

        val audiobook = audiobookLibrary.audiobook(guid) ?: run {
            reportError("Could not get audiobook when starting playback for book", guid.toString())
            return
        }

        val toc = audiobook.latestToc ?: run {
            reportError("Could not get TOC when starting playback for book", guid.toString())
            return
        }

        // Only one TOC subscription exists at a time; starting another book replaces it.
        tocUpdateDisposable?.dispose()
        tocUpdateDisposable =
            audiobook.tocUpdate.subscribeBy {
                tocUpdated(guid, it)
            }

        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        analyticsEventBroadcaster = PlayerAnalyticsEventBroadcaster(this, guidString)
        currentToc = toc

        // Playback starts only after the audiobook is prepared, and only when the caller asked for
        // it.
        audioPlayer.prepareAudiobook(toc, trackNumber, trackPosition, playbackSpeed)
            .success {
                if (!shouldPlay) return@success
                play()
            }
    }

    /**
     * Network problems, either no network or a network error, set up an automatic play once the
     * connection returns and send a connectionupdate event with available set to false and the
     * reason. All other errors send drmerror, which AudiobookPlayer reports and shows as a
     * user-visible error.
     */
    private fun waitForConnectionOrSendError(
        exception: Throwable,
        errorSource: AudiobookAudioPlayer.ErrorSource,
        extraContext: HashMap<String, String>?
    ) {
        val errorSourceDescription =
            when (errorSource) {
                AudiobookAudioPlayer.ErrorSource.PLAYER_SETUP -> "Player setup"
                AudiobookAudioPlayer.ErrorSource.PLAYER -> "Player"
            }

        // The monitor decides from the exception whether this is a network problem.
        val connectionErrorReason = playbackConnectionMonitor.errorReason(exception)
        when (connectionErrorReason) {
            PlaybackConnectionMonitor.ErrorReason.NO_NETWORK, PlaybackConnectionMonitor.ErrorReason.NETWORK_ERROR -> {
                RichieErrorReporting.addBreadcrumb("Determined to be network error, waiting for connection: $connectionErrorReason")

                connectionErrorDisposable?.dispose()
                // Any earlier wait is disposed, so at most one automatic resume is pending.
                connectionErrorDisposable =
                    playbackConnectionMonitor.waitForConnection()
                        .subscribeBy {
                            connectionErrorDisposable = null
                            play()
                        }

                val bundle = Bundle()
                bundle.putBoolean(EXTRA_CONNECTION_AVAILABLE, false)
                bundle.putString(EXTRA_CONNECTION_ERROR_REASON, connectionErrorReason.name)

                sendSessionEvent(EVENT_CONNECTION_UPDATE, bundle, exception, errorSourceDescription, extraContext)
            }
            else -> {
                RichieErrorReporting.addBreadcrumb("Error is determined to be permanent")
                // A permanent error carries no connection fields, only the exception details added
                // by sendSessionEvent.
                sendSessionEvent(EVENT_DRM_ERROR, Bundle(), exception, errorSourceDescription, extraContext)
            }
        }
    }

    /**
     * The exception message, class name, error source and extra context are added to the given
     * bundle under the keys AudiobookPlayer reads. Without an exception the message and class keys
     * are left out.
     */
    private fun sendSessionEvent(
        eventName: String,
        baseBundle: Bundle,
        exception: Throwable? = null,
        errorSourceDescription: String? = null,
        extraContext: HashMap<String, String>? = null
    ) {
        exception?.let {
            baseBundle.putString(EXTRA_EXCEPTION_MESSAGE, it.message ?: "no message in exception")
            baseBundle.putString(EXTRA_EXCEPTION_CLASS_NAME, it.javaClass.name)
        }
        baseBundle.putString(EXTRA_ERROR_SOURCE, errorSourceDescription)
        baseBundle.putSerializable(EXTRA_EXTRA_CONTEXT, extraContext)

        mediaSession.sendSessionEvent(eventName, baseBundle)
    }

    /**
     * play passes true after a successful start, which drops any pending automatic resume. The
     * connection monitor passes nothing, so its pending wait stays.
     */
    private fun sendConnectionIsAvailableEvent(stopWaitingForRestoredConnection: Boolean = false) {
        if (stopWaitingForRestoredConnection) {
            connectionErrorDisposable?.dispose()
            connectionErrorDisposable = null
        }

        val bundle = Bundle()
        bundle.putBoolean(EXTRA_CONNECTION_AVAILABLE, true)
        sendSessionEvent(EVENT_CONNECTION_UPDATE, bundle)
    }

    private fun onTrackWillChange(playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo) {
        sendPlaybackEndedEvent(playbackStateInfo, AudiobookPlayerStateContext.TRACK_WILL_CHANGE)
    }

    private fun onNewTrack() {
        sendPlaybackStartedEvent(AudiobookPlayerStateContext.TRACK_DID_CHANGE)
        updateMetadata()
    }

    private fun audiobookPlayerFocusManager() = AudiobookPlayerFocusManager(this@AudiobookPlayerService, audioFocusManagerListener)

    private fun playbackStateInfo(): Single<AudiobookAudioPlayer.PlaybackStateInfo> = audioPlayer.playbackStateInfo()

    /**
     * Updates for a book other than the current one are ignored.
     */
    private fun tocUpdated(guid: Guid, toc: Toc) {
        val currentTocGuid = currentToc?.guidString
        if (currentTocGuid != guid.toString()) return
        currentToc = toc
        audioPlayer.updateToc(toc)
    }

    /**
     * The result is false without a TOC or without audio focus. True means play was requested, not
     * that playback has started.
     */
    private fun play(): Boolean {
        val toc = currentToc ?: return false

        if (!audioFocusManager.requestAudioFocus()) return false

        audioPlayer.play()
            .success { playbackState ->
                mediaSession.isActive = true
                becomingNoisyReceiver.register()

                sendPlaybackStartedEvent()
                sendConnectionIsAvailableEvent(true)

                updateMetadata()

                // On API 31 and later, starting a foreground service from the background can
                // throw. The notification is then posted normally instead of going to
                // startForeground.
                val hasStartedService =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        try {
                            ContextCompat.startForegroundService(this, Intent(this, AudiobookPlayerService::class.java))
                            true
                        } catch (e: ForegroundServiceStartNotAllowedException) {
                            Log.debug { "Cannot start service in background." }
                            false
                        }
                    } else {
                        ContextCompat.startForegroundService(this, Intent(this, AudiobookPlayerService::class.java))
                        true
                    }

                // startForeground is not called here. It is deferred until the notification has
                // been built.
                buildNotification(
                        toc,
                        playbackState,
                        isPlaying = true,
                        startForeground = hasStartedService
                )
            }

        return true
    }

    /**
     * The order matters: focus is released, and the final state and analytics come from the cached
     * state before the player is stopped. Any pending notification build is cancelled, and a
     * still-expected startForeground is met with a dummy notification before the service stops
     * itself.
     */
    private fun stop() {
        audioFocusManager.abandonAudioFocus()

        // This has to run before audioPlayer.stop, because it uses the last cached state.
        sendPlaybackEndedPermanentlyEvent()

        audioPlayer.stop()
        mediaSession.isActive = false
        becomingNoisyReceiver.unregister()

        notificationDisposable?.dispose()
        notificationDisposable = null

        // This clears a startForegroundService that is still waiting for its startForeground call.
        if (waitingForStartForeground) {
            startForeground(notificationId, playingNotificationBuilder.get()?.dummyNotificationForServiceStop(this))
            waitingForStartForeground = false
        }

        stopSelf()
        stopForegroundCompat(true)
        notificationManager?.cancel(notificationId)
        notificationManager = null
    }

    /**
     * Focus is kept when the caller passes false for a transient loss, so the system can return
     * it. Once paused, the noisy receiver is removed and foreground status dropped, but the
     * notification stays.
     */
    private fun pause(shouldAbandonFocus: Boolean = true) {
        if (shouldAbandonFocus) {
            audioFocusManager.abandonAudioFocus()
        }

        audioPlayer.pause().success {
            becomingNoisyReceiver.unregister()
            sendPlaybackEndedEvent()
            stopForegroundCompat(false)
        }
    }

    /**
     * For music, a position under 2,000 ms goes to the previous track, and anything later restarts
     * the current one. For example, 1,500 ms goes back a track, while 5,000 ms seeks to 0. Books
     * skip back by the skip duration given to the player, with an ended event before the skip and
     * a started event after it.
     */
    private fun rewind() {
        if (isPlayingMusic) {
            // Near the start of a track go to the previous one, otherwise restart the current one
            playbackStateInfo().success { playbackState ->
                if (playbackState.position < 2000L) {
                    // On the first track the clamp turns -1 into 0, so the first track is started
                    // again.
                    skipCurrentTrackWithOffset(-1)
                } else {
                    seekTo(0L)
                }
            }
        } else {
            sendPlaybackEndedEvent()
            audioPlayer.skipBackward().success { sendPlaybackStartedEvent() }
        }
    }

    /**
     * For music this moves to the next track. Books skip forward by the player's skip duration,
     * wrapped in ended and started events.
     */
    private fun forward() {
        if (isPlayingMusic) {
            // Only the lower bound is clamped here; an index past the last track is passed on to
            // changeToTrack.
            skipCurrentTrackWithOffset(1)
        } else {
            sendPlaybackEndedEvent()
            audioPlayer.skipForward().success { sendPlaybackStartedEvent() }
        }
    }

    private fun seekTo(position: Long) {
        sendPlaybackEndedEvent()
        audioPlayer.seekTo(position).success {
            sendPlaybackStartedEvent()
        }
    }

    /**
     * Custom actions without extras are ignored.
     */
    private fun customAction(action: String?, extras: Bundle?) {
        if (extras == null) return
        // The service's class loader is set so Parcelable and Serializable values in the extras
        // can be unpacked with app classes.
        extras.classLoader = classLoader

        // The action names are compared with the EXTRA constants, whose values match the action
        // strings AudiobookPlayer sends.
        if (action == EXTRA_PLAYBACK_SPEED) {
            val playbackSpeed = extras.getFloat(EXTRA_PLAYBACK_SPEED)
            audioPlayer.setPlaybackSpeed(playbackSpeed)
                .success {
                    updatePlaybackState()
                }
        } else if (action == EXTRA_START_PLAYBACK) {
            startPlayback(extras)
        }
    }

    /**
     * TRACK_WILL_CHANGE is reported with the current state before switching. If that state cannot
     * be read, the switch still happens. Either way, TRACK_DID_CHANGE and fresh metadata follow
     * the switch whether it succeeds or fails.
     */
    private fun changeToTrack(trackIndex: Int) {
        updatePlaybackState()
            .subscribeBy(
                onSuccess = {
                    onTrackWillChange(it)

                    audioPlayer.changeToTrack(trackIndex)
                            .always { _, _ -> onNewTrack() }
                },
                onError = {
                    audioPlayer.changeToTrack(trackIndex)
                            .always { _, _ -> onNewTrack() }
                }
            )
    }

    /**
     * Both transition events are sent only after a successful track change, and both use the state
     * from before the change.
     */
    private fun skipCurrentTrackWithOffset(offset: Int) {
        updatePlaybackState().success { playbackState ->
            audioPlayer.changeToTrack(MathUtils.clamp(playbackState.currentTocEntryIndex + offset, 0, Int.MAX_VALUE))
                    .success {
                        onTrackWillChange(playbackState)
                        onNewTrack()
                    }
        }
    }

    /**
     * Music is reported per track with the track guid, and books with the position only. The
     * progress tick is then re-armed, and the state pushed into the session and the notification.
     */
    private fun sendPlaybackStartedEvent(context: AudiobookPlayerStateContext? = null) {
        playbackStateInfo().success { playbackState ->
            if (isPlayingMusic) {
                analyticsEventBroadcaster?.sendTrackPlaybackStarted(playbackState.guid?.toString(), playbackState.position)
            } else {
                analyticsEventBroadcaster?.sendPlaybackStarted(playbackState.position)
            }
            updatePositionEventHandler()
            setPlaybackState(playbackState, true, context)
        }
    }

    /**
     * Each tick reports progress and schedules the next one, so ticks continue until something
     * removes the handler callbacks.
     */
    private fun sendPlaybackProgressEvent() {
        playbackStateInfo()
            .success { playbackState ->
                if (isPlayingMusic) {
                    analyticsEventBroadcaster?.sendTrackPlaybackProgress(playbackState.guid?.toString(), playbackState.position)
                } else {
                    analyticsEventBroadcaster?.sendPlaybackProgress(playbackState.position)
                }
                updatePositionEventHandler()

                // The session is updated only when state, track index, speed or duration changed.
                // Progress ticks never update the notification.
                if (playbackState.state == latestPlaybackStateInfo?.state &&
                    playbackState.currentTocEntryIndex == latestPlaybackStateInfo?.currentTocEntryIndex &&
                    playbackState.speed == latestPlaybackStateInfo?.speed &&
                    playbackState.duration == latestPlaybackStateInfo?.duration
                ) {
                    return@success
                }

                setPlaybackState(playbackState, false)
            }
    }

    /**
     * Clearing before posting keeps at most one pending tick, one second ahead.
     */
    private fun updatePositionEventHandler() {
        continuousPositionEventHandler.removeCallbacksAndMessages(null)
        continuousPositionEventHandler.postDelayed(1000L) { sendPlaybackProgressEvent() }
    }

    /**
     * When a state is given it is used at once. Otherwise the current state is fetched first, and
     * the same steps run when it arrives.
     */
    private fun sendPlaybackEndedEvent(
        playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo? = null,
        context: AudiobookPlayerStateContext? = null
    ) {
        fun dispatchPlaybackEnded(context: AudiobookPlayerStateContext?, info: AudiobookAudioPlayer.PlaybackStateInfo) {
            if (isPlayingMusic) {
                analyticsEventBroadcaster?.sendTrackPlaybackEnded(info.guid?.toString(), info.position)
            } else {
                analyticsEventBroadcaster?.sendPlaybackEnded(info.position)
            }

            continuousPositionEventHandler.removeCallbacksAndMessages(null)
            setPlaybackState(info, true, context)
        }

        if (playbackStateInfo != null) {
            dispatchPlaybackEnded(context, playbackStateInfo)
            return
        }

        playbackStateInfo()
            .success { dispatchPlaybackEnded(context, it) }
    }

    /**
     * This uses the cached state because the player is about to stop. With nothing cached, a
     * warning is logged and nothing is sent.
     */
    private fun sendPlaybackEndedPermanentlyEvent() {
        val latestPlaybackState = latestPlaybackStateInfo
        if (latestPlaybackState == null) {
            Log.warn { "No saved playback state info" }
            return
        }

        // A copy marked STATE_NONE tells session clients that playback is over.
        latestPlaybackState
            .copy(state = PlaybackStateCompat.STATE_NONE)
            .let { setPlaybackState(it) }

        analyticsEventBroadcaster?.sendPlaybackEnded(latestPlaybackState.position)
        // Clearing the cache means a second stop sends no further ended event.
        latestPlaybackStateInfo = null

        continuousPositionEventHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The fetched state is pushed into the session with the given context, and the Single is
     * returned so callers can chain on it.
     */
    private fun updatePlaybackState(context: AudiobookPlayerStateContext? = null): Single<AudiobookAudioPlayer.PlaybackStateInfo> {
        return (playbackStateInfo().success { setPlaybackState(it, context = context) })
    }

    private fun updateMetadata() {
        playbackStateInfo().success { setMetadata(it) }
    }

    /**
     * stateBuilder is shared, so its extras are set on every call. A null context clears the
     * previous context, which keeps a transition tag from carrying over to later states.
     */
    private fun setPlaybackState(
        playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo,
        updateNotification: Boolean = true,
        context: AudiobookPlayerStateContext? = null
    ) {
        stateBuilder.setState(
            playbackStateInfo.state,
            playbackStateInfo.position.toLong(),
            playbackStateInfo.speed
        )

        // The context is stored under the statecontext key that AudiobookPlayerListener reads.
        var extras: Bundle? = null
        context?.let {
            extras = Bundle()
            extras?.putParcelable(EXTRA_STATE_CONTEXT, context)
        }
        if (stateBuilder.setExtras(extras) == null) {
            stateBuilder.setExtras(null)
        }

        val state = stateBuilder.build()

        mediaSession.setPlaybackState(state)

        // The notification is refreshed only when the caller asks for it; progress ticks pass
        // false.
        if (updateNotification) updateNotification(playbackStateInfo)

        latestPlaybackStateInfo = playbackStateInfo
    }

    /**
     * The track number written here is the TOC entry index that AudiobookPlayer.onMetadataChanged
     * uses to pick its current entry.
     */
    private fun setMetadata(playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo) {
        MediaMetadataCompat.Builder()
            .putText(MediaMetadataCompat.METADATA_KEY_ARTIST, currentToc?.info?.author)
            .putText(MediaMetadataCompat.METADATA_KEY_TITLE, currentToc?.info?.title)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, playbackStateInfo.duration.toLong())
            .putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, playbackStateInfo.currentTocEntryIndex.toLong())
            .build()
            .let {
                mediaSession.setMetadata(it)
            }
    }

    /**
     * Nothing is posted while the session is inactive, for example after stop or book completion.
     */
    private fun updateNotification(playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo) {
        if (!mediaSession.isActive) return

        val currentToc = currentToc ?: return
        val currentTocEntry = audioPlayer.currentTocEntry
        // A state whose track index differs from the player's current entry is skipped, so a
        // notification for the previous track is not shown mid-switch.
        if (currentTocEntry != null && currentTocEntry.index != playbackStateInfo.currentTocEntryIndex) return

        buildNotification(
            currentToc,
            playbackStateInfo,
            playbackStateInfo.state == PlaybackStateCompat.STATE_PLAYING,
            startForeground = false
        )
    }

    /**
     * The notification is built asynchronously. The first one built after a foreground start goes
     * to startForeground, and later ones are posted through the notification manager.
     */
    private fun buildNotification(
        toc: Toc,
            playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo,
        isPlaying: Boolean,
        startForeground: Boolean
    ) {
        // The flag is set before the builder lookup, so it stays set when no builder is available,
        // and stop then provides the dummy notification.
        if (startForeground) waitingForStartForeground = true

        val notificationBuilder = playingNotificationBuilder.get() ?: return
        val tocEntry = toc.entries.getOrNull(playbackStateInfo.currentTocEntryIndex)

        // A pending build is disposed, so only the newest notification is shown.
        notificationDisposable?.dispose()
        notificationDisposable = notificationBuilder
            .notification(this, toc, tocEntry, mediaSession, isPlaying)
            .subscribeBy {
                // A foreground start that is still expected takes priority over a normal post.
                if (waitingForStartForeground) {
                    startForeground(notificationId, it)
                    waitingForStartForeground = false
                } else {
                    NotificationUtils.configureNotificationChannel(this)
                    notificationManager?.notify(notificationId, it)
                }
            }
    }

    /**
     * These private constants are the keys the service actually uses. Their values match the
     * top-level constants and the literals in AudiobookPlayer.
     */
    private companion object {
        const val EMPTY_ROOT_ID = "audiobooks_empty_root_id"

        const val EXTRA_GUID = "guid"
        const val EXTRA_TRACK_NUMBER = "tracknumber"
        const val EXTRA_TRACK_POSITION = "trackposition"
        const val EXTRA_PLAYBACK_SPEED = "playbackspeed"
        const val EXTRA_SHOULD_START_PLAYBACK = "shouldstartplayback"
        const val EXTRA_START_PLAYBACK = "startplayback"
        const val EXTRA_CONNECTION_AVAILABLE = "connectionavailable"
        const val EXTRA_CONNECTION_ERROR_REASON = "connectionerrorreason"
        const val EXTRA_EXCEPTION_MESSAGE = "exceptionmessage"
        const val EXTRA_EXCEPTION_CLASS_NAME = "exceptionclassname"
        const val EXTRA_ERROR_SOURCE = "errorsource"
        const val EXTRA_EXTRA_CONTEXT = "extracontext"
        const val EXTRA_STATE_CONTEXT = "statecontext"

        const val EVENT_CONNECTION_UPDATE = "connectionupdate"
        const val EVENT_DRM_ERROR = "drmerror"
    }
}
