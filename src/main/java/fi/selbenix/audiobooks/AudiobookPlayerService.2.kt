/*
 * Runs audiobook and music playback as a media browser service, turning commands from media
 * session callbacks, notification intents and media button intents into calls on
 * AudiobookAudioPlayer. Every transition goes through the started or ended event helpers, which
 * send analytics, cancel or reschedule the one-second progress tick, and push state to the media
 * session and notification through setPlaybackState. latestPlaybackStateInfo keeps the last state
 * pushed, which the progress tick uses to skip unchanged updates and stop() uses for its final
 * event. The "startplayback" custom action has to run first: until it sets audiobookMetadata,
 * play() returns false. Audio focus, phone and becoming-noisy callbacks pause playback, and some
 * focus losses resume it later.
 */
package fi.selbenix.audiobooks

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.rx.always
import fi.selbenix.common.rx.success
import fi.selbenix.rxjava.Single

class AudiobookPlayerService : MediaBrowserServiceCompat() {

    /**
     * Truncated clock value; startForeground, notify and cancel all use this one id, so they
     * always act on the same notification.
     */
    private val notificationId = System.currentTimeMillis().toInt()

    /**
     * True from the moment a foreground notification is requested until the asynchronous builder
     * callback calls startForeground; stop() reads it so that a pending startForegroundService
     * request still gets its startForeground call.
     */
    private var waitingForStartForeground = false

    private lateinit var mediaSession: MediaSessionCompat

    /**
     * Null at start and after sendPlaybackEndedPermanentlyEvent; otherwise the state most recently
     * sent to the media session.
     */
    private var latestPlaybackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo? = null

    internal lateinit var audioPlayer: AudiobookAudioPlayer

    /**
     * These three stay null until the "startplayback" action sets them, so every use goes through
     * ?. and turns into a no-op before playback starts.
     */
    internal var notificationManager: NotificationManager? = null
    internal var analyticsEventBroadcaster: PlayerAnalyticsEventBroadcaster? = null
    internal var audiobookMetadata: AudiobookPresentationMetadata? = null

    private lateinit var stateBuilder: PlaybackStateCompat.Builder
    private lateinit var audioFocusManager: AudiobookPlayerFocusManager
    private lateinit var tocUpdateReceiver: TocUpdateReceiver

    /**
     * A single pending progress tick lives here; each removeCallbacksAndMessages(null) cancels it,
     * and updatePositionEventHandler replaces it.
     */
    internal var continuousPositionEventHandler: Handler = Handler()

    // region private
    private val mediaSessionCallback = object : MediaSessionCompat.Callback() {
        override fun onCustomAction(action: String?, extras: Bundle?) {
            Log.debug("action: $action, extras: $extras")
            // Every custom action reads its arguments from extras, so a null bundle drops the
            // action.
            if (extras == null) {
                return
            }
            // Lets the bundle unparcel the app's own Parcelable types such as Toc.
            extras.classLoader = this@AudiobookPlayerService.classLoader

            when (action) {
                "startplayback" -> {
                    // The !! throws when "audiobook" or "toc" is missing, while a missing number
                    // falls back to the Bundle default of 0 or 0f.
                    val audiobook = extras.getParcelable<AudiobookPresentationMetadata>("audiobook")!!
                    val toc = extras.getParcelable<Toc>("toc")!!
                    val trackNumber = extras.getInt("tracknumber")
                    val trackPosition = extras.getLong("trackposition")
                    val playbackSpeed = extras.getFloat("playbackspeed")

                    // Fetched again on each start because stop() sets it back to null.
                    notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    analyticsEventBroadcaster = PlayerAnalyticsEventBroadcaster(
                        this@AudiobookPlayerService,
                        audiobook.guidString
                    )
                    audiobookMetadata = audiobook
                    // play() runs only after preparation succeeds, so the focus request and
                    // foreground start happen once the track is loaded.
                    audioPlayer.prepareAudiobook(toc, trackNumber, trackPosition, playbackSpeed).success {
                        play()
                    }
                }
                "playbackspeed" -> {
                    val playbackSpeed = extras.getFloat("playbackspeed")
                    // A null result from setPlaybackSpeed skips the state push.
                    audioPlayer.setPlaybackSpeed(playbackSpeed)?.success {
                        updatePlaybackState()
                    }
                }
            }
        }

        override fun onFastForward() {
            Log.debug("")
            forward()
        }

        override fun onPause() {
            Log.debug("")
            pause()
        }

        override fun onPlay() {
            Log.debug("")
            play()
        }

        override fun onRewind() {
            Log.debug("")
            rewind()
        }

        // The ended event records the position before the seek, and the started event runs once
        // the seek succeeds, so analytics see one closed span and one new span.
        override fun onSeekTo(pos: Long) {
            Log.debug("position: $pos")
            val player = audioPlayer
            sendPlaybackEndedEvent()
            player.seekTo(pos)?.success {
                sendPlaybackStartedEvent()
            }
        }

        // For music forward() changes track; for books it skips by the configured duration.
        override fun onSkipToNext() {
            Log.debug { "" }
            onFastForward()
        }

        override fun onSkipToPrevious() {
            Log.debug { "" }
            onRewind()
        }

        override fun onSkipToQueueItem(id: Long) {
            Log.debug("id: $id")
            // The current state is pushed and handed to onTrackWillChange before the change, so
            // the ended event carries the old track; onNewTrack runs whether the change succeeds
            // or fails.
            updatePlaybackState().success {
                onTrackWillChange(it)
                audioPlayer.changeToTrack(id.toInt()).always { _, _ ->
                    onNewTrack()
                }
            }
        }

        override fun onStop() {
            Log.debug("")
            stop()
        }
    }

    /**
     * isRegistered makes register and unregister safe to repeat, since play and pause each call
     * them and unregisterReceiver throws for a receiver that isn't registered.
     */
    private val becomingNoisyReceiver = object : BroadcastReceiver() {
        private var isRegistered = false

        override fun onReceive(context: Context, intent: Intent) {
            pause()
        }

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

    private fun audiobookPlayerFocusManager(): AudiobookPlayerFocusManager {
        return AudiobookPlayerFocusManager(this, audioFocusManagerListener)
    }

    /**
     * The notification arrives through a callback; with startForeground it promotes the service,
     * otherwise it updates the same id through NotificationManager.
     */
    private fun buildNotification(
        audiobookMetadata: AudiobookPresentationMetadata,
        isPlaying: Boolean,
        startForeground: Boolean
    ) {

        if (startForeground) {
            waitingForStartForeground = true
        }

        PlayingNotificationBuilder.notification(
            this, audiobookMetadata, mediaSession, isPlaying
        ) {
            if (startForeground) {
                startForeground(notificationId, it)
                waitingForStartForeground = false
            } else {
                notificationManager?.notify(notificationId, it)
            }
        }
    }

    internal fun forward() {
        if (isPlayingMusic()) {
            skipCurrentTrackWithOffset(1)
        } else {
            sendPlaybackEndedEvent()
            audioPlayer.skipForward()?.success {
                sendPlaybackStartedEvent()
            }
        }
    }

    /**
     * False when no metadata has been loaded, which sends forward and rewind down the
     * skip-by-duration path.
     */
    internal fun isPlayingMusic() = audiobookMetadata?.info?.isMusic ?: false

    internal fun onNewTrack() {
        sendPlaybackStartedEvent(AudiobookPlayerStateContext.TRACK_DID_CHANGE)
        updateMetadata()
    }

    internal fun onTrackWillChange(info: AudiobookAudioPlayer.PlaybackStateInfo) {
        sendPlaybackEndedEvent(info, AudiobookPlayerStateContext.TRACK_WILL_CHANGE)
    }

    /**
     * Transient focus losses pass false so the focus request stays open and onDidGainFocus can
     * resume; stopForeground(false) keeps the notification shown while paused.
     */
    internal fun pause(shouldAbandonFocus: Boolean = true) {
        if (shouldAbandonFocus) {
            audioFocusManager.abandonAudioFocus()
        }

        audioPlayer.pause()?.success {
            becomingNoisyReceiver.unregister()
            sendPlaybackEndedEvent()
            stopForeground(false)
        }
    }

    /**
     * Returns true when focus was granted, even if audioPlayer.play() returns null or fails
     * afterwards; returns false when no book is loaded or focus is refused.
     */
    internal fun play(): Boolean {
        audiobookMetadata?.let { audiobookMetadata ->
            if (audioFocusManager.requestAudioFocus()) {
                audioPlayer.play()?.success {
                    mediaSession.isActive = true
                    becomingNoisyReceiver.register()
                    sendPlaybackStartedEvent()
                    updateMetadata()
                    // startForegroundService is paired with buildNotification(..., true), whose
                    // callback makes the required startForeground call.
                    ContextCompat.startForegroundService(
                        this@AudiobookPlayerService,
                        Intent(this@AudiobookPlayerService, AudiobookPlayerService::class.java)
                    )
                    buildNotification(audiobookMetadata, true, true)
                }
                return true
            }
            return false
        } ?: run {
            return false
        }
    }

    internal fun playbackStateInfo() = audioPlayer.playbackStateInfo

    /**
     * For music, a position below 2000 goes to the previous track and anything later restarts the
     * current one: 1500 moves back a track, 5000 seeks to 0.
     */
    internal fun rewind() {
        if (isPlayingMusic()) {
            playbackStateInfo().success { info ->
                if (info.position < 2000) {
                    skipCurrentTrackWithOffset(-1)
                } else {
                    sendPlaybackEndedEvent()
                    audioPlayer.seekTo(0)?.success {
                        sendPlaybackStartedEvent()
                    }
                }
            }
        } else {
            sendPlaybackEndedEvent()
            audioPlayer.skipBackward()?.success {
                sendPlaybackStartedEvent()
            }
        }
    }

    /**
     * Uses the given state when one is passed (the pre-change state of a track change, or the
     * paused copy after an error), otherwise asks the player for its current state; both paths
     * cancel the progress tick.
     */
    private fun sendPlaybackEndedEvent(
        info: AudiobookAudioPlayer.PlaybackStateInfo? = null,
        context: AudiobookPlayerStateContext? = null
    ) {
        val sendEvent = { playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo ->
            if (isPlayingMusic()) {
                analyticsEventBroadcaster?.sendTrackPlaybackEnded(
                    playbackStateInfo.guid?.toString(),
                    playbackStateInfo.position
                )
            } else {
                analyticsEventBroadcaster?.sendPlaybackEnded(playbackStateInfo.position)
            }
            continuousPositionEventHandler.removeCallbacksAndMessages(null)
            setPlaybackState(playbackStateInfo, context = context)
        }

        info?.let { sendEvent(it) } ?: run { playbackStateInfo().success { sendEvent(it) } }
    }

    /**
     * Relies on the saved state instead of asking the player because stop() calls it before
     * audioPlayer.stop(); clearing the state makes a repeated call only log a warning.
     */
    private fun sendPlaybackEndedPermanentlyEvent() {
        latestPlaybackStateInfo?.let { latestPlaybackStateInfo ->
            analyticsEventBroadcaster?.sendPlaybackEnded(latestPlaybackStateInfo.position)
            this.latestPlaybackStateInfo = null
            continuousPositionEventHandler.removeCallbacksAndMessages(null)
        } ?: Log.warn { "No saved playback state info" }
    }

    /**
     * Each tick schedules the next through updatePositionEventHandler, so ticks repeat about once
     * a second until an ended event or error cancels them.
     */
    private fun sendPlaybackProgressEvent() {
        playbackStateInfo().success {
            if (isPlayingMusic()) {
                analyticsEventBroadcaster?.sendTrackPlaybackProgress(it.guid?.toString(),
                    it.position)
            } else {
                analyticsEventBroadcaster?.sendPlaybackProgress(it.position)
            }

            updatePositionEventHandler()

            // Do not update playback state every second unless something relevant has changed.
            if (it.state == latestPlaybackStateInfo?.state
                    && it.currentTocEntryIndex == latestPlaybackStateInfo?.currentTocEntryIndex
                    && it.speed == latestPlaybackStateInfo?.speed
                    && it.duration == latestPlaybackStateInfo?.duration) {
                return@success
            }
            // Passes false so that a changed state updates the session without rebuilding the
            // notification.
            setPlaybackState(it, false)
        }
    }

    /**
     * Schedules the first progress tick one second after playback starts, then pushes the state
     * with its optional context.
     */
    private fun sendPlaybackStartedEvent(context: AudiobookPlayerStateContext? = null) {
        playbackStateInfo().success {
            if (isPlayingMusic()) {
                analyticsEventBroadcaster?.sendTrackPlaybackStarted(it.guid?.toString(),
                    it.position)
            } else {
                analyticsEventBroadcaster?.sendPlaybackStarted(it.position)
            }
        updatePositionEventHandler()
        setPlaybackState(it, context = context)
        }
    }

    private val audioPlayerListener = object : AudiobookAudioPlayer.Listener {
        override fun onTrackDidComplete(nextTocEntry: TocEntry) {
            onNewTrack()
        }

        // No ended analytics event is sent here; onBookWillComplete already sent one with
        // BOOK_WILL_COMPLETE.
        override fun onBookDidComplete() {
            audioFocusManager.abandonAudioFocus()
            mediaSession.isActive = false
            // Runs while the session is already inactive, so updateNotification returns early and
            // the cancel below stays in effect.
            updatePlaybackState(AudiobookPlayerStateContext.BOOK_DID_COMPLETE)
            updateMetadata()
            stopForeground(true)
            notificationManager?.cancel(notificationId)
        }

        override fun onDidResetDueToError(e: Exception, lastPlaybackState: AudiobookAudioPlayer.PlaybackStateInfo?) {
            continuousPositionEventHandler.removeCallbacksAndMessages(null)
            // The last state is reported as paused; when the player supplies none, only the tick
            // is cancelled.
            val playbackState = lastPlaybackState?.copy(state = PlaybackStateCompat.STATE_PAUSED)

            playbackState?.let { sendPlaybackEndedEvent(it) }

        }

        override fun onDidStartBuffering() { sendPlaybackEndedEvent() }
        override fun onTrackWillComplete(playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo) { onTrackWillChange(playbackStateInfo) }
        override fun onDidEndBuffering() { sendPlaybackStartedEvent() }
        override fun onDidUpdatePlaybackState(playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo) { updatePlaybackState(); updateMetadata() }
        override fun onDidGetNextTrack() { sendPlaybackStartedEvent(); updateMetadata() }
        override fun onWaitingForNextTrack() { sendPlaybackEndedEvent() }
        override fun onBookWillComplete() { sendPlaybackEndedEvent(context = AudiobookPlayerStateContext.BOOK_WILL_COMPLETE) }
    }

    private val audioFocusManagerListener = object : AudiobookPlayerFocusManager.Listener {
        private var focusLossReason: AudiobookPlayerFocusManager.LossReason? = null
        var resumeOnFocusRegain = false

        // A null loss reason means the service holds focus; onDidLoseFocus sets it and
        // onDidGainFocus clears it.
        private val hasFocus get() = focusLossReason == null

        override fun onDidGainFocus(focusGranted: Boolean) {
            Log.debug { "Focus granted: $focusGranted" }

            // A callback that grants nothing while focus is held changes nothing; any other
            // callback clears the loss reason.
            if (hasFocus && !focusGranted) {
                Log.debug { "Already has focus." }
                return
            }

            focusLossReason = null
            Log.debug { "Will try to resume: $resumeOnFocusRegain" }
            // The flag is cleared only when play() returns true, so a failed resume stays pending
            // for the next gain.
            if (resumeOnFocusRegain && play()) {
                resumeOnFocusRegain = false
            }
        }

        override fun onDidLoseFocus(reason: AudiobookPlayerFocusManager.LossReason) {
            Log.debug { reason.toString() }

            // Repeated losses, for example a ring followed by off-hook, keep the first reason and
            // the first resume decision.
            if (!hasFocus) {
                Log.debug { "Not handling focus loss when we already don't have focus" }
                return
            }

            when (reason) {
                AudiobookPlayerFocusManager.LossReason.FOCUS -> {
                    // Another player has taken focus. Do not resume on focus regain.
                    resumeOnFocusRegain = false
                    pause(true)
                }
                // Phone calls and transient focus loss are all handled by tracking
                // playback state, pausing, then resuming when the audio focus is gained.
                AudiobookPlayerFocusManager.LossReason.PHONE_RING,
                AudiobookPlayerFocusManager.LossReason.PHONE_OFFHOOK,
                AudiobookPlayerFocusManager.LossReason.FOCUS_TRANSIENT -> {
                    // The flag is set asynchronously from the player's state at loss time, so only
                    // playback that was running resumes; pause(false) keeps the focus request.
                    playbackStateInfo().success {
                        resumeOnFocusRegain = it.state == PlaybackStateCompat.STATE_PLAYING
                    }
                    pause(false)
                }
            }
            focusLossReason = reason
        }
    }

    private fun setMetadata(info: AudiobookAudioPlayer.PlaybackStateInfo) {

        val metaDataCompat =
            MediaMetadataCompat.Builder().apply {
                putText(MediaMetadataCompat.METADATA_KEY_ARTIST, audiobookMetadata?.info?.author)
                putText(MediaMetadataCompat.METADATA_KEY_TITLE, audiobookMetadata?.info?.title)
                // The track number is the TOC entry index as the player reports it.
                putLong(MediaMetadataCompat.METADATA_KEY_DURATION, info.duration.toLong())
                putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, info.currentTocEntryIndex.toLong())
            }.build()

        mediaSession.setMetadata(metaDataCompat)
    }

    /**
     * The builder is shared, so extras are cleared when no context is given; otherwise a stale
     * context such as TRACK_DID_CHANGE would ride along on later states.
     */
    private fun setPlaybackState(latestPlaybackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo, updateNotification: Boolean = true, context: AudiobookPlayerStateContext? = null) {
        stateBuilder.setState(latestPlaybackStateInfo.state, latestPlaybackStateInfo.position, latestPlaybackStateInfo.speed)
        context?.let {
            val bundle = Bundle()
            bundle.putParcelable("statecontext", it)
            stateBuilder.setExtras(bundle)
        } ?: run { stateBuilder.setExtras(null) }

        mediaSession.setPlaybackState(stateBuilder.build())

        if (updateNotification) {
            updateNotification(latestPlaybackStateInfo)
        }
        // Saved after the push so the progress tick compares against what the session last
        // received.
        this.latestPlaybackStateInfo = latestPlaybackStateInfo
    }

    internal fun skipCurrentTrackWithOffset(offset: Int) {
        updatePlaybackState().success { state ->
            val index = (state.currentTocEntryIndex + offset).coerceIn(0, Int.MAX_VALUE)
            audioPlayer.changeToTrack(index).success {
                // Runs after the change succeeds yet passes the pre-change state, so the ended
                // event still names the old track.
                onTrackWillChange(state)
                onNewTrack()
            }
        }
    }

    internal fun stop() {
        audioFocusManager.abandonAudioFocus()
        // Has to come before audioPlayer.stop(), while the saved state still holds the final
        // position.
        sendPlaybackEndedPermanentlyEvent()
        audioPlayer.stop()
        mediaSession.isActive = false
        becomingNoisyReceiver.unregister()
        // Fulfils a pending startForegroundService request with a placeholder notification before
        // the service stops.
        if (waitingForStartForeground) {
            startForeground(
                notificationId,
                PlayingNotificationBuilder.dummyNotificationForServiceStop(this)
            )
        }
        stopSelf()
        // Removes the notification as well, and the cancel below clears anything posted through
        // notify.
        stopForeground(true)
        notificationManager?.cancel(notificationId)
        notificationManager = null

    }

    /**
     * TOC broadcasts for any other book, or before a book is loaded, are ignored.
     */
    private fun tocUpdated(guid: Guid, toc: Toc) {
        val audiobookGuid = audiobookMetadata?.guidString
        if (audiobookGuid != guid.toString()) {
            return
        }
        audioPlayer.updateToc(toc)
    }

    private fun updateMetadata() {
        playbackStateInfo().success {
            setMetadata(it)
        }
    }

    private fun updateNotification(info: AudiobookAudioPlayer.PlaybackStateInfo) {
        // After stop or book completion the session is inactive, which keeps late state updates
        // from showing the notification again.
        if (!mediaSession.isActive) {
            return
        }
        audiobookMetadata?.let {
            buildNotification(it, info.state == PlaybackStateCompat.STATE_PLAYING, false)
        }
    }

    /**
     * Returns the player's state Single so callers can chain on the state that was just pushed.
     */
    private fun updatePlaybackState(context: AudiobookPlayerStateContext? = null): Single<AudiobookAudioPlayer.PlaybackStateInfo> {
        return playbackStateInfo().success {
            setPlaybackState(it, context = context)
        }
    }

    private fun updatePositionEventHandler() {
        // Removing first guarantees that only one tick is ever pending.
        continuousPositionEventHandler.removeCallbacksAndMessages(null)
        continuousPositionEventHandler.postDelayed(1000) {
            sendPlaybackProgressEvent()
        }
    }
    // endregion

    // region MediaBrowserServiceCompat
    override fun onCreate() {
        super.onCreate()

        Log.debug { "" }

        audioPlayer = AudiobookAudioPlayer(
            TocEntryPlaybackBroadcaster(this),
            resources.getInteger(R.integer.audiobooks_skip_duration)
        )

        mediaSession = MediaSessionCompat(this, "AudiobookPlayerService")

        // These flags let the session receive hardware media buttons and transport controls
        // through mediaSessionCallback.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
        mediaSession.setCallback(mediaSessionCallback)

        stateBuilder = PlaybackStateCompat.Builder().apply {
            setActions(PlaybackStateCompat.ACTION_PLAY or
                PlaybackStateCompat.ACTION_PAUSE or
                PlaybackStateCompat.ACTION_PLAY_PAUSE or
                PlaybackStateCompat.ACTION_REWIND or
                PlaybackStateCompat.ACTION_FAST_FORWARD or
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
        }

        // Publishes the action set before any playback state exists.
        mediaSession.setPlaybackState(stateBuilder.build())

        // Setting the token lets browser clients connect to this session.
        sessionToken = mediaSession.sessionToken
        audioPlayer.setListener(audioPlayerListener)

        audioFocusManager = audiobookPlayerFocusManager()
        // The receiver forwards TOC updates into tocUpdated; onDestroy releases it.
        tocUpdateReceiver = TocUpdateReceiver(this) { guid, toc -> tocUpdated(guid, toc) }
    }

    override fun onDestroy() {
        Log.debug { "" }
        tocUpdateReceiver.onDestroy()
        mediaSession.setMediaButtonReceiver(null)
        audioPlayer.release()
        notificationManager?.cancel(notificationId)
        super.onDestroy()
    }

    /**
     * Every client gets the same fixed root id, and browsing yields no items.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
        return BrowserRoot("audiobooks_empty_root_id", null)
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        Log.debug("Parent id: $parentId")

        if (parentId == "audiobooks_empty_root_id") {
            result.sendResult(null)
        } else {
            result.sendResult(mutableListOf())
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Notification button intents come first; media button intents go to the session
        // controller, which ends up in mediaSessionCallback.
        val notificationAction = NotificationAction.fromString(intent?.action)
        if (notificationAction != null) {
            when (notificationAction) {
                NotificationAction.PLAY -> play()
                NotificationAction.PAUSE -> pause()
                NotificationAction.REWIND -> rewind()
                NotificationAction.FORWARD -> forward()
            }
        } else if (intent != null && Intent.ACTION_MEDIA_BUTTON == intent.action
            && intent.hasExtra(Intent.EXTRA_KEY_EVENT)) {
            val parcelableExtra = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            mediaSession.controller.dispatchMediaButtonEvent(parcelableExtra)
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Removing the task stops playback and ends the whole process, not just this service.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        // Stops playback and ends the process
        stop()
        System.exit(0)
    }
}
