/*
 * Controls one audiobook from the app side by connecting a MediaBrowserCompat to
 * AudiobookPlayerService and sending commands through the resulting MediaControllerCompat.
 * Playback state, metadata and session events come back through the controller callback and are
 * passed on to every registered Listener. Preparing playback needs three things: a
 * prepareForPlayback request, a connected controller and a known start position, which may arrive
 * later from the position persister. prepareForPlaybackIfNeeded is called from each of those
 * events and sends the start command only once all three are in place. On every state or metadata
 * change, the position is saved as a track index, a millisecond offset and a fraction of the whole
 * book. After invalidate the instance is finished, and most commands then trip the assertion path.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import fi.selbenix.booklibraryui.audiobooks.PlaybackConnectionMonitor.ErrorReason
import fi.selbenix.common.DebugUtils
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.RAssert
import fi.selbenix.common.extensions.editAndApply
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.utils.AndroidVersionUtils
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.rxjava.disposables.Disposable
import java.util.HashMap

/**
 * Creating the player starts the browser connection immediately. A non-null startAt takes
 * precedence over both the music rule and the stored position.
 */
class AudiobookPlayer internal constructor(
    private val library: AudiobookLibrary,
    private val context: Context,
    internal val audiobook: Audiobook,
    startAt: Position? = null
) {

    /**
     * The controller callback, init, invalidate and the sleep timer call these through
     * listeners(), one listener at a time, on a snapshot of the set.
     */
    interface Listener {
        fun onTocEntry(tocEntry: TocEntry?)
        fun onPresentationMetadataReceived(toc: Toc)
        fun onPlaybackStateChanged(state: PlaybackStateCompat?)
        fun onMetadataChanged(metadata: MediaMetadataCompat?)
        fun onPositionStored(position: Position?)
        fun onUserVisibleError(error: AudiobookPlayerError)
        fun onPlayerInvalidated()
        fun onConnectionUpdate(
            isConnectionAvailable: Boolean,
            errorReason: ErrorReason?
        )
        fun onTocUpdated(toc: Toc?)
        fun onSleepTimerUpdated(timeRemainingMillis: Long?)
    }

    /**
     * These three stay at -1 until updateDurations has both a TOC and a current entry. They are
     * sums of TocEntry.duration values.
     */
    var totalDuration = -1
        private set
    var previousTocEntriesDuration = -1
        private set
    var remainingTocEntriesDuration = -1
        private set
    /**
     * This is whole seconds into the current track, taken from the session position in
     * milliseconds. For example, 83,500 ms gives 83. With no controller or state yet it is 0.
     */
    val positionInCurrentTocEntry: Int
        get() {
            val state = playbackState
            return ((state?.position ?: 0L) / 1000).toInt()
        }

    /**
     * This is true only when the session reports paused or stopped. It is false before the
     * controller connects, and false after invalidation once the assertion path has run.
     */
    val canStartPlaying: Boolean
        get() {
            if (invalidated) {
                if (RAssert.hardAssertionsEnabled) {
                    throw AssertionError("Assertion failure!")
                }
                Log.error { "Assertion failure!" }
                DebugUtils.printStackTrace(2)
                return false
            }
            mediaController?.playbackState?.let {
                return it.state == PlaybackStateCompat.STATE_PAUSED || it.state == PlaybackStateCompat.STATE_STOPPED
            }
            return false
        }

    val isPlaying: Boolean
        get() {
            val state = playbackState
            return state != null && state.state == PlaybackStateCompat.STATE_PLAYING
        }

    val guid: Guid = audiobook.guid
    var currentTocEntryIndex: Int? = null
        private set
    internal var currentTocEntry: TocEntry? = null
        private set
    internal val playbackState: PlaybackStateCompat?
        get() = mediaController?.playbackState

    internal val metadata: MediaMetadataCompat?
        get() = mediaController?.metadata

    internal val isMusic: Boolean = audiobook.isMusic()

    /**
     * The speed is stored as an enum ordinal and read back as an index into
     * PlaybackSpeedProvider.speeds, defaulting to the default speed's ordinal when nothing is
     * stored.
     */
    internal var playbackSpeed: PlaybackSpeed
        get() {
            val ids = PlaybackSpeedProvider.speeds
            val id = preferences.getInt(PLAYBACK_SPEED_KEY, PlaybackSpeedProvider.default.ordinal)
            return ids[id]
        }
        set(newSpeed) {
            // Setting a speed on an invalidated player changes nothing, neither the stored
            // preference nor the service.
            if (invalidated) {
                if (RAssert.hardAssertionsEnabled) {
                    throw AssertionError("Assertion failure!")
                }
                Log.error { "Assertion failure!" }
                DebugUtils.printStackTrace(2)
                return
            }
            // The new speed is saved first and then read back through the getter.
            // SharedPreferences updates its in-memory value right away even with apply, so the
            // service receives the speed that was just stored.
            setPlaybackSpeed(newSpeed)
            val bundle = Bundle()
            bundle.putFloat("playbackspeed", playbackSpeed.floatValue)
            mediaController?.transportControls?.sendCustomAction("playbackspeed", bundle)
        }

    /**
     * These shared preferences hold only the playback speed. It is global, not per book.
     */
    private val preferences: SharedPreferences = AndroidVersionUtils.legacyPreferences(context)
    private val positionPersister: PlayingPositionPersister = library.playingPositionPersister
    private val sleepTimerHandler = TimerHandler()
    /**
     * This receiver is registered with the library in init and removed in invalidate. Library
     * progress events then trigger storePlayingPosition.
     */
    private val progressEventReceiver = PlayerProgressAnalyticsEventReceiver(audiobook.guid, ::storePlayingPosition)
    /**
     * Duplicate registrations of the same listener are ignored by the set.
     */
    private val listeners: MutableSet<Listener> = mutableSetOf()
    /**
     * This becomes true once the startplayback action has been sent, so the command is not sent
     * twice.
     */
    private var playerPrepared = false
    /**
     * This is set by prepareForPlayback and cleared by invalidate. invalidate also does nothing
     * while it is false.
     */
    private var playerShouldPrepare = false
    /**
     * This stays null until known. For audiobooks without startAt it is filled asynchronously by
     * the persister callback in init.
     */
    private var startPosition: Position? = null
    /**
     * This is passed on as shouldstartplayback when the start command is finally sent.
     */
    private var playbackShouldStart = true
    internal var invalidated: Boolean = false
        private set

    /**
     * Only a successful connection has an effect: it creates the controller and may trigger
     * preparation.
     */
    private val connectionCallback: MediaBrowserCompat.ConnectionCallback =
        object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                onMediaBrowserConnected()
            }

            override fun onConnectionSuspended() {
                Log.error("")
            }

            override fun onConnectionFailed() {
                Log.error("")
            }
        }

    private val controllerCallback: MediaControllerCompat.Callback =
        object : MediaControllerCompat.Callback() {
            // The service sends these session events with the same string keys it defines as
            // constants. Events other than drmerror and connectionupdate are ignored.
            override fun onSessionEvent(
                event: String?,
                extras: Bundle?
            ) {
                // This builds an error report from the event extras, including the media GUID, the
                // exception details and the optional error source and extra context map sent by
                // the service.
                fun sendErrorReport(
                    extras: Bundle?,
                    player: AudiobookPlayer,
                    exceptionMessage: String?,
                    exceptionClassName: String?,
                    errorMessage: String,
                ) {
                    val errorSource = extras?.getString("errorsource")
                    var extraContext: HashMap<String, String>? = null
                    if (extras != null) {
                        try {
                            // On API 33 and later the typed getSerializable is used. Earlier
                            // versions use the untyped call plus a safe cast. Any failure is
                            // logged, and the report is sent without extra context.
                            extraContext = (if (Build.VERSION.SDK_INT >= 33) {
                                extras.getSerializable("extracontext", HashMap::class.java)
                            } else {
                                extras.getSerializable("extracontext") as? HashMap<*, *>
                            }) as HashMap<String, String>?
                        } catch (e: Throwable) {
                            Log.warn(e)
                        }
                    }
                    // Extra-context entries are added last, so an entry with the same key as one
                    // of the fixed fields replaces that field's value.
                    val info = mapOf<String, String?>(
                        "Media GUID" to player.audiobook.guid.toString(),
                        "Exception message" to (exceptionMessage ?: "N/A"),
                        "Exception class name" to (exceptionClassName ?: "N/A"),
                        "Error source" to errorSource,
                    ) + (extraContext ?: emptyMap())
                    RichieErrorReporting.sendErrorReport(errorMessage, "Extra info", info)
                }

                // These values are read once and shared by both event branches. They are null when
                // the service attached no exception.
                val errorMessage = extras?.getString("exceptionmessage")
                val errorClassName = extras?.getString("exceptionclassname")
                when (event) {
                    "drmerror" -> {
                        sendErrorReport(
                            extras,
                            this@AudiobookPlayer,
                            errorMessage,
                            errorClassName,
                            "Unexpected error from audio player",
                        )
                        listeners {
                            // When the event carries no message, listeners get the literal Unknown
                            // error text.
                            onUserVisibleError(AudiobookPlayerError.General(errorMessage ?: "Unknown error"))
                        }
                    }
                    "connectionupdate" -> {
                        // Missing extras count as a connection being available. With extras
                        // present but no flag, getBoolean returns false.
                        val isConnectionAvailable = extras?.getBoolean("connectionavailable") ?: true
                        var errorReason: ErrorReason? = null
                        // An error reason is parsed only for an unavailable connection. A name
                        // that matches no ErrorReason constant is logged and leaves the reason
                        // null.
                        if (!isConnectionAvailable) {
                            extras?.getString("connectionerrorreason")?.let {
                                try {
                                    errorReason = ErrorReason.valueOf(it)
                                } catch (e: Throwable) {
                                    Log.warn(e)
                                }
                            }
                        }
                        // Only NETWORK_ERROR produces an error report. Other reasons, such as
                        // NO_NETWORK, are passed to listeners without one.
                        if (errorReason == ErrorReason.NETWORK_ERROR) {
                            sendErrorReport(
                                extras,
                                this@AudiobookPlayer,
                                errorMessage,
                                errorClassName,
                                "Network error in audio player",
                            )
                        }
                        listeners {
                            onConnectionUpdate(isConnectionAvailable, errorReason)
                        }
                    }
                }
            }

            // The position is saved before listeners hear about the new state.
            override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
                storePlayingPosition()
                listeners {
                    onPlaybackStateChanged(state)
                }
            }

            override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
                // Null metadata gives -1, which leaves the current entry and index as they were.
                val trackNumber = (metadata?.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER) ?: -1L).toInt()
                if (trackNumber != -1) {
                    // The index is stored even when the TOC has no entry at it, in which case
                    // listeners receive a null entry.
                    currentTocEntry = toc?.entries?.getOrNull(trackNumber)
                    currentTocEntryIndex = trackNumber
                    listeners {
                        onTocEntry(currentTocEntry)
                    }
                }
                // Durations are recomputed for the new entry before listeners see the metadata,
                // and the position is saved last so it uses the updated sums.
                updateDurations()
                listeners {
                    onMetadataChanged(metadata)
                }
                storePlayingPosition()
            }
        }

    internal var toc: Toc?
        private set

    private val mediaBrowser: MediaBrowserCompat
    private val tocUpdateDisposable: Disposable

    /**
     * The analytics receiver is registered first. The TOC is then generated synchronously, before
     * the start position is chosen.
     */
    init {
        library.addPlayerAnalyticsEventListener(progressEventReceiver)
        val toc = audiobook.generateToc()
        this.toc = toc
        when {
            // The start position is chosen in order: the explicit startAt, then the beginning for
            // music, and otherwise the stored position for this TOC's guid.
            startAt != null -> {
                startPosition = startAt
            }
            isMusic -> {
                startPosition = Position.beginning
            }
            else -> {
                // This callback may run after prepareForPlayback has already been called. In that
                // case it completes the preparation that was put off for lack of a position.
                positionPersister.readStoredPosition(toc.guidString) { position ->
                    startPosition = position ?: Position.beginning
                    if (playerShouldPrepare) {
                        prepareForPlaybackIfNeeded()
                    }
                }
            }
        }
        listeners {
            onPresentationMetadataReceived(toc)
        }
        // Connecting is asynchronous. Until onConnected fires, mediaController is null and every
        // transport call quietly does nothing.
        mediaBrowser = MediaBrowserCompat(context,
            ComponentName(context, AudiobookPlayerService::class.java),
            connectionCallback,
            null)
        mediaBrowser.connect()

        // This subscription is disposed in invalidate.
        tocUpdateDisposable = audiobook.tocUpdate.subscribeBy(
            onNext = ::tocUpdated
        )
    }

    /**
     * The entry's index is sent as a queue item id, and the service turns that into changeToTrack.
     */
    internal fun selectTocEntry(tocEntry: TocEntry) {
        if (invalidated) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            return
        }
        mediaController?.transportControls?.skipToQueueItem(tocEntry.index.toLong())
    }

    internal fun rewind() {
        if (invalidated) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            return
        }
        mediaController?.transportControls?.rewind()
    }

    internal fun fastForward() {
        if (invalidated) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            return
        }
        mediaController?.transportControls?.fastForward()
    }

    private fun setPlaybackSpeed(newSpeed: PlaybackSpeed) {
        preferences.editAndApply {
            putInt(PLAYBACK_SPEED_KEY, newSpeed.ordinal)
        }
    }

    /**
     * The position is in milliseconds within the current track and is sent to the service
     * unchanged.
     */
    internal fun seekTo(position: Long) {
        if (invalidated) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            return
        }
        mediaController?.transportControls?.seekTo(position)
    }

    /**
     * The command is chosen from the session state at the time of the call. Any state other than
     * playing, including no state at all, sends play.
     */
    fun togglePlay() {
        if (invalidated) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            return
        }
        if (mediaController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
            mediaController?.transportControls?.pause()
        }
        else {
            mediaController?.transportControls?.play()
        }
    }

    /**
     * The current entry is mapped onto its match in the new TOC before the TOC is replaced.
     * Preparation is then retried, since a pending start may have been waiting.
     */
    private fun tocUpdated(newToc: Toc) {
        val oldTocEntry = findOldEntryFromUpdatedToc(toc, newToc, currentTocEntry)
        toc = newToc
        currentTocEntry = oldTocEntry
        updateDurations()
        listeners {
            onTocUpdated(newToc)
        }
        prepareForPlaybackIfNeeded()
    }

    /**
     * This returns early when already invalidated or when prepareForPlayback was never called. In
     * the second case the browser stays connected and listeners stay registered.
     */
    fun invalidate(ignorePlayingPosition: Boolean = false) {
        if (invalidated) {
            return
        }
        if (!playerShouldPrepare) {
            return
        }
        // Listeners get onPlayerInvalidated before the set is cleared, so each hears it exactly
        // once.
        listeners {
            onPlayerInvalidated()
        }
        listeners.clear()
        library.removePlayerAnalyticsEventListener(progressEventReceiver)
        playerShouldPrepare = false
        playerPrepared = false
        invalidated = true
        // The position has to be saved while mediaController is still set, because
        // storePlayingPosition needs its playback state.
        if (!ignorePlayingPosition) {
            storePlayingPosition()
        }
        // A stop is sent to the service before the callback is unregistered and the browser
        // disconnects.
        mediaController?.transportControls?.stop()
        mediaController?.unregisterCallback(controllerCallback)
        mediaController = null
        mediaBrowser.disconnect()
        tocUpdateDisposable.dispose()
        sleepTimerHandler.cancel()
    }

    /**
     * Only the first call counts. Later calls keep the first startPlayback flag until invalidate.
     */
    fun prepareForPlayback(startPlayback: Boolean) {
        if (invalidated) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            return
        }
        if (playerShouldPrepare) {
            return
        }

        playerShouldPrepare = true
        playbackShouldStart = startPlayback
        prepareForPlaybackIfNeeded()
    }

    /**
     * This sends the service's startplayback custom action directly and skips the flags checked by
     * prepareForPlaybackIfNeeded. Without a controller or TOC it returns without marking anything
     * prepared.
     */
    fun prepareForPlaybackAtPosition(
        position: Position,
        startPlayback: Boolean
    ) {
        val mediaController = mediaController ?: return
        val tocGuid = toc?.guidString ?: return
        playerPrepared = true
        val bundle = Bundle()
        bundle.putString("guid", tocGuid)
        bundle.putInt("tracknumber", position.fileIndex)
        bundle.putLong("trackposition", position.positionInFile)
        bundle.putBoolean("shouldstartplayback", startPlayback)
        // Music always plays at the default speed, whatever speed is saved in preferences.
        val speed = if (isMusic) PlaybackSpeedProvider.default.floatValue else playbackSpeed.floatValue
        bundle.putFloat("playbackspeed", speed)
        // The flag is reset to true after use, so later preparations default to starting playback.
        playbackShouldStart = true
        mediaController.transportControls?.sendCustomAction("startplayback", bundle)
    }

    internal fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    internal fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Pause is sent only while the session is actually playing, which keeps the sleep timer from
     * toggling a paused player back on.
     */
    private fun pause() {
        val state = mediaController?.playbackState
        if (state != null && state.state == PlaybackStateCompat.STATE_PLAYING) {
            mediaController?.transportControls?.pause()
        }
    }

    /**
     * An existing timer is always cancelled first, so passing null just clears it. When the delay
     * ends, pause runs, and the listener reports the remaining time to all Listeners.
     */
    internal fun setSleepTimer(durationMillis: Long?) {
        sleepTimerHandler.cancel()
        durationMillis?.let {
            sleepTimerHandler.runAfter(
                delayMillis = durationMillis,
                block = ::pause,
                listener = {
                    listeners { onSleepTimerUpdated(sleepTimerHandler.getTimeRemaining()) }
                }
            )
        }
    }

    /**
     * The controller exists only from this point on. Registering the callback before preparing
     * makes sure the first state updates from the start command are received.
     */
    private fun onMediaBrowserConnected() {
        val mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken)
        mediaController.registerCallback(controllerCallback)
        this.mediaController = mediaController
        prepareForPlaybackIfNeeded()
    }

    /**
     * This goes ahead only when preparation was requested, has not been sent yet and a start
     * position is known. Otherwise a later trigger calls it again.
     */
    private fun prepareForPlaybackIfNeeded() {
        if (!playerShouldPrepare) {
            return
        }

        if (playerPrepared) {
            return
        }

        val startPosition = startPosition ?: return
        prepareForPlaybackAtPosition(startPosition, playbackShouldStart)
    }

    private var mediaController: MediaControllerCompat? = null

    /**
     * Nothing is saved until a track index has come from metadata and the controller reports a
     * state.
     */
    private fun storePlayingPosition() {
        val tocEntryIndex = currentTocEntryIndex ?: return
        val state = mediaController?.playbackState ?: return
        val progressInCurrentFile = positionInCurrentTocEntry.toDouble()
        val previousFilesDuration = previousTocEntriesDuration.toDouble()
        val totalDuration = totalDuration.toDouble()
        // This is the fraction of the whole book. For example, with 600 before this entry, 90
        // seconds into it and 1,200 in total, the value is (600 + 90) / 1200 = 0.575. A total of
        // zero or -1 gives 0.0.
        val positionInAudiobook =
                if (totalDuration > 0) (previousFilesDuration + progressInCurrentFile) / totalDuration else 0.0
        // The stored offset is the raw millisecond position, not the seconds value used for the
        // fraction.
        val position = Position(tocEntryIndex, state.position, positionInAudiobook)

        positionPersister.storePosition(guid, position)
        listeners {
            onPositionStored(position)
        }
    }

    /**
     * Iterating over a copy lets a listener add or remove listeners during a callback without
     * disturbing the loop.
     */
    private fun listeners(listener: Listener.() -> Unit) {
        listeners.toSet().forEach { it.listener() }
    }

    /**
     * For example, with entry durations [100, 200, 300] and the current entry at index 1, total is
     * 600, previous is 100 and remaining is 500, which includes the current entry.
     */
    private fun updateDurations() {
        val toc = toc ?: return
        val currentTocEntry = currentTocEntry ?: return
        val index = toc.indexOf(currentTocEntry)
        totalDuration = toc.entries.map(TocEntry::duration).sum()

        // An index of 0, or -1 when the entry is not in the TOC, gives a previous duration of 0.
        if (index > 0 && toc.entries.isNotEmpty()) {
            previousTocEntriesDuration =
                    toc.entries.subList(0, index).map(TocEntry::duration).sum()
        } else previousTocEntriesDuration = 0

        // An entry missing from the TOC also gives a remaining duration of 0, while the total is
        // still updated.
        if (index >= 0 && toc.entries.isNotEmpty()) {
            remainingTocEntriesDuration = toc.entries.subList(index, toc.entries.size).map(TocEntry::duration).sum()
        } else remainingTocEntriesDuration = 0
    }
}

/**
 * This preference key stores the ordinal of the selected PlaybackSpeed.
 */
private const val PLAYBACK_SPEED_KEY = "RichieAudiobooksPlaybackSpeed"
