/*
 * Drives playback of one audiobook through a media browser connection to AudiobookPlayerService,
 * and passes the service's state on to registered listeners. Construction starts two things at
 * once: it asynchronously loads the presentation metadata and TOC and resolves a start position,
 * and it connects the media browser. Playback is sent only once startPlayback has set the request
 * flag, the controller exists and a start position is known; whichever of these arrives last calls
 * startPlaybackIfNeeded. Controller callbacks track the current TOC entry, recompute durations and
 * persist the position. After invalidate the instance is finished, and most commands assert or log
 * and return.
 */
package fi.selbenix.audiobooks

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import fi.selbenix.common.DebugUtils
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.RAssert

/**
 * A non-null startAt wins over the persisted position; when it is null, the position stored for
 * the book's guid is read instead.
 */
class AudiobookPlayer(
        private val library: AudiobookLibrary,
        private val context: Context,
        val audiobook: Audiobook,
        private val startAt: Position? = null
) {
    /**
     * Callbacks are dispatched through listeners() over a snapshot, so a listener may add or
     * remove listeners while being called.
     */
    interface Listener {
        fun onTocEntry(tocEntry: TocEntry?)
        fun onMetadataChanged(metadata: MediaMetadataCompat?)
        fun onPresentationMetadataReceived(presentationMetadata: AudiobookPresentationMetadata)
        fun onTocUpdated(toc: Toc)
        fun onPlaybackStateChanged(state: PlaybackStateCompat?)
        fun onPlayerInvalidated()
        fun onSleepTimerUpdated(timeRemainingMillis: Long?)
    }

    val guid = audiobook.guid
    /**
     * Null until the audiobook's presentationMetadata callback runs; toc can later be replaced by
     * tocUpdated.
     */
    internal var presentationMetadata: AudiobookPresentationMetadata? = null
        private set
    internal var toc: Toc? = null
        private set
    /**
     * Null until resolved in init; while it is null, startPlaybackIfNeeded does nothing.
     */
    private var startPosition: Position? = null
    internal var invalidated = false
        private set(value) { field = value }

    /**
     * These stay -1 until updateDurations runs with both a TOC and a current entry; they are sums
     * of entry durations, with a missing duration counted as 0.
     */
    var totalDuration = -1
        private set
    var previousTocEntriesDuration = -1
        private set
    var remainingTocEntriesDuration = -1
        private set

    internal var currentTocEntry: TocEntry? = null
        private set
    /**
     * Track number taken from the media metadata; while it is null, storePlayingPosition stores
     * nothing.
     */
    private var currentTocEntryIndex: Int? = null
    /**
     * Set by playAtPosition so startPlaybackIfNeeded stops re-sending the start once it has
     * happened; cleared only by invalidate.
     */
    private var playbackStarted = false
    private var mediaController: MediaControllerCompat? = null

    /**
     * Set only by startPlayback; invalidate also reads it to decide whether to store the position
     * and stop the service.
     */
    private var playbackShouldStart = false
    internal val isMusic = audiobook.isMusic

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val positionPersister = library.playingPositionPersister
    private val mediaBrowser: MediaBrowserCompat
    /**
     * TOC updates are routed to tocUpdated, which drops those whose guid is not this book's.
     */
    private val tocUpdateReceiver = TocUpdateReceiver(context, { guid, toc -> tocUpdated(guid, toc) })
    private val sleepTimerHandler = TimerHandler()
    /**
     * Registered with the library in init and removed in invalidate; its callback persists the
     * current position.
     */
    private val progressEventReceiver =
        PlayerProgressAnalyticsEventReceiver(audiobook.guid, { storePlayingPosition() })

    /**
     * A set, so adding the same listener twice registers it once.
     */
    private val listeners: MutableSet<Listener> = mutableSetOf()

    /**
     * Only a successful connection creates the controller; failure and suspension are just logged.
     */
    private val connectionCallback: MediaBrowserCompat.ConnectionCallback =
            object : MediaBrowserCompat.ConnectionCallback() {
                override fun onConnected() {
                    onMediaBrowserConnected()
                }

                override fun onConnectionFailed() {
                    Log.error("")
                }

                override fun onConnectionSuspended() {
                    Log.error("")
                }
            }

    private val controllerCallback = object: MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            // A null metadata maps to -1, which leaves the current entry as it is while durations
            // and listeners are still updated.
            val trackNumber = (metadata?.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER) ?: -1L).toInt()
            if (trackNumber != -1) {
                // The track number is used directly as an index into the TOC entries; with no TOC
                // yet, currentTocEntry becomes null while the index is still recorded.
                currentTocEntry = toc?.entries?.get(trackNumber)
                currentTocEntryIndex = trackNumber
                listeners { it.onTocEntry(currentTocEntry) }
            }

            updateDurations()
            listeners { it.onMetadataChanged(metadata) }
            // Stored after updateDurations so the saved fraction uses the new entry's durations.
            storePlayingPosition()
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            storePlayingPosition()
            listeners { it.onPlaybackStateChanged(state) }
        }
    }

    init {
        library.addPlayerAnalyticsEventListener(progressEventReceiver)

        // Metadata and TOC are assigned before startPosition, so by the time startPlaybackIfNeeded
        // can reach playAtPosition, a TOC is present.
        audiobook.presentationMetadata { presentationMetadata, toc ->
            this.presentationMetadata = presentationMetadata
            this.toc = toc

            if (startAt != null) {
                startPosition = startAt
                // Starts here only if startPlayback came first; without a controller yet,
                // onMediaBrowserConnected makes the attempt later.
                if (playbackShouldStart) {
                    startPlaybackIfNeeded()
                }
            } else {
                // A second asynchronous step; a missing stored position falls back to
                // Position.beginning, so a start position always results.
                positionPersister.readStoredPosition(presentationMetadata.guidString) { position ->
                    startPosition = position ?: Position.beginning
                    if (playbackShouldStart) {
                        startPlaybackIfNeeded()
                    }
                }
            }
            listeners { it.onPresentationMetadataReceived(presentationMetadata) }
        }

        // While the constructor runs, playbackShouldStart is still false, so the metadata callback
        // cannot reach playAtPosition before the browser exists.
        mediaBrowser = MediaBrowserCompat(
            context,
            ComponentName(context, AudiobookPlayerService::class.java),
            connectionCallback,
            null)
        mediaBrowser.connect()
    }

    private fun listeners(listener: (Listener) -> Unit) {
        // Iterating a copy keeps dispatch intact when a listener changes the set during its
        // callback.
        for (each in listeners.toSet()) {
            listener(each)
        }
    }

    private fun onMediaBrowserConnected() {
        mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken)
        // The callback is registered before the start attempt so the metadata produced by starting
        // playback is observed.
        mediaController?.registerCallback(controllerCallback)

        startPlaybackIfNeeded()
    }

    private fun pause() {
        // Pauses only while playing; this is the action the sleep timer fires.
        if (mediaController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
            mediaController?.transportControls?.pause()
        }
    }

    private fun storePlaybackSpeed(value: PlaybackSpeed) {
        // Stored as the enum ordinal, and playbackSpeed reads it back as an index into
        // PlaybackSpeedProvider.speeds, so each ordinal must match its position in that list.
        preferences.edit()
                .putInt("RichieAudiobooksPlaybackSpeed", value.ordinal)
                .apply()
    }

    /** Call play if the progress has been set and the flag for playback start is set. */
    private fun startPlaybackIfNeeded() {
        if (!playbackShouldStart) {
            return
        }
        if (playbackStarted) {
            return
        }
        // A null position does nothing here; the position callbacks in init retry once it is
        // resolved.
        startPosition?.let { playAtPosition(it) }
    }

    private fun storePlayingPosition() {
        // Stores the entry index, the raw playback position and a fraction of the whole book. For
        // example, previousTocEntriesDuration 600, a playback position of 90000 ms (90 in
        // positionInCurrentTocEntry) and totalDuration 1200 give (600 + 90) / 1200 = 0.575.
        currentTocEntryIndex?.let { tocEntryIndex ->
            mediaController?.playbackState?.let { playbackState ->
                positionPersister.storePosition(
                        guid,
                        tocEntryIndex,
                        playbackState.position,
                        (previousTocEntriesDuration.toDouble() + positionInCurrentTocEntry) / totalDuration)
            }
        }
    }

    private fun tocUpdated(guid: Guid, toc: Toc) {
        if (audiobook.guid != guid) {
            return
        }

        this.toc = toc

        // Re-points the current entry at its counterpart in the new TOC via isSameEntry; if none
        // matches, the old entry object is kept.
        toc.entries?.firstOrNull { it.isSameEntry(currentTocEntry) }?.let {
            currentTocEntry = it
        }

        listeners { it.onTocUpdated(toc) }

        // Retried because playAtPosition returns early when its target entry is not playable, and
        // a new TOC may change that.
        startPlaybackIfNeeded()
    }

    /**
     * True only for a paused or stopped state; no controller or no state yields false.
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
            val state = mediaController?.playbackState?.state ?: return false
            return state == PlaybackStateCompat.STATE_PAUSED || state == PlaybackStateCompat.STATE_STOPPED
        }

    internal val playbackState: PlaybackStateCompat?
        get() = mediaController?.playbackState

    internal val metadata: MediaMetadataCompat?
        get() = mediaController?.metadata

    /**
     * Falls back to the default speed's ordinal when nothing has been stored.
     */
    internal val playbackSpeed: PlaybackSpeed
        get() = PlaybackSpeedProvider.speeds[preferences.getInt(
                "RichieAudiobooksPlaybackSpeed",
                PlaybackSpeedProvider.`default`.ordinal)]

    val positionInCurrentTocEntry: Int
        get() {
            // Milliseconds become whole seconds, truncated: 90999 ms gives 90; no state gives 0.
            return ((playbackState?.position ?: 0L) / 1000).toInt()
        }

    private fun updateDurations() {
        val toc = toc ?: return
        val tocEntry = currentTocEntry ?: return

        // Example: entry durations 100, 200 and 300 with the current entry at index 1 give total
        // 600, previous 100 and remaining 500, since remaining includes the current entry.
        val indexOfCurrentTocEntry = toc.indexOf(tocEntry)
        totalDuration = toc.entries.sumBy { it.duration ?: 0 }
        previousTocEntriesDuration = 0
        // At index 0 nothing precedes the entry, so previous stays 0.
        if (indexOfCurrentTocEntry > 0) {
            for (entry in toc.entries.subList(0, indexOfCurrentTocEntry)) {
                previousTocEntriesDuration += entry.duration ?: 0
            }
        }
        remainingTocEntriesDuration = 0
        if (indexOfCurrentTocEntry in 0..toc.entries.size) {
            for (entry in toc.entries.subList(indexOfCurrentTocEntry, toc.entries.size)) {
                remainingTocEntriesDuration += entry.duration ?: 0
            }
        }
    }

    internal fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    internal fun fastForward() {
        // With hard assertions enabled, use after invalidate throws; otherwise it logs, prints the
        // stack and ignores the call. The other commands below repeat this guard.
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

    /**
     * Mark the player invalid, so that it can no longer be used for playback and updates can't be
     * queried from it.
     */
    fun invalidate(ignorePlayingPosition: Boolean = false) {
        if (invalidated) {
            // Already called.
            return
        }

        // A player whose startPlayback was never called is released too, but it neither stores a
        // position nor stops the service's playback.
        val playbackRequested = playbackShouldStart

        // Listeners are told before the set is cleared, so they still receive this last event.
        listeners { it.onPlayerInvalidated() }
        listeners.clear()
        library.removePlayerAnalyticsEventListener(progressEventReceiver)
        playbackShouldStart = false
        playbackStarted = false
        invalidated = true
        // Must run before the controller is dropped, because storePlayingPosition reads the
        // controller's playback state.
        if (!ignorePlayingPosition && playbackRequested) {
            storePlayingPosition()
        }
        if (playbackRequested) {
            mediaController?.transportControls?.stop()
        }
        // Unregistering stops later service callbacks from storing positions for this finished
        // player.
        mediaController?.unregisterCallback(controllerCallback)
        mediaController = null
        mediaBrowser.disconnect()
        tocUpdateReceiver.onDestroy()
        sleepTimerHandler.cancel()
    }

    /**
     * Returns silently without a controller or TOC, so a call made too early has no effect and
     * does not mark playback as started.
     */
    fun playAtPosition(position: Position) {
        val mediaController = mediaController ?: return
        val toc = toc ?: return

        // An unplayable target leaves playbackStarted false, so a later TOC update can retry the
        // start.
        if (!toc.entries[position.fileIndex].isPlayable) {
            return
        }

        playbackStarted = true

        val bundle = Bundle()
        bundle.putParcelable("audiobook", presentationMetadata)
        bundle.putParcelable("toc", toc)
        bundle.putInt("tracknumber", position.fileIndex)
        bundle.putLong("trackposition", position.positionInFile)
        // Music always starts at the default speed, ignoring the stored preference.
        bundle.putFloat("playbackspeed", if (isMusic) {
            PlaybackSpeedProvider.`default`.floatValue
        } else {
            playbackSpeed.floatValue
        })
        // All start parameters travel in one custom action bundle rather than through standard
        // transport controls.
        mediaController.transportControls?.sendCustomAction("startplayback", bundle)
    }

    internal fun removeListener(listener: Listener) {
        listeners.remove(listener)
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

    /**
     * Seek to the given position in the track.
     *
     * @param position The offset in the track to seek to, in milliseconds.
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

    internal fun selectTocEntry(tocEntry: TocEntry) {
        if (invalidated) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            return
        }
        // The entry's index is used as the queue item id.
        mediaController?.transportControls?.skipToQueueItem(tocEntry.index.toLong())
    }

    internal fun setPlaybackSpeed(playbackSpeed: PlaybackSpeed) {
        if (invalidated) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            return
        }

        // The speed is stored first and then re-read through the playbackSpeed getter, so the
        // value sent is the one that round-trips through preferences.
        storePlaybackSpeed(playbackSpeed)

        val bundle = Bundle()
        bundle.putFloat("playbackspeed", this@AudiobookPlayer.playbackSpeed.floatValue)
        mediaController?.transportControls?.sendCustomAction("playbackspeed", bundle)
    }

    internal fun setSleepTimer(durationMillis: Long?) {
        // Any running timer is cancelled first; a null duration only cancels, without notifying
        // listeners.
        sleepTimerHandler.cancel()
        durationMillis?.let {
            // Passes the pause action and a callback that reports sleepTimerHandler.timeRemaining
            // to listeners.
            sleepTimerHandler.runAfter(
                it,
                { pause() },
                { listeners { listener -> listener.onSleepTimerUpdated(sleepTimerHandler.timeRemaining) } })
        }
    }

    fun startPlayback() {
        if (invalidated) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            return
        }
        // Repeated calls are ignored; once the flag is set, the connection and position callbacks
        // finish the start if they have not arrived yet.
        if (playbackShouldStart) {
            return
        }
        playbackShouldStart = true
        startPlaybackIfNeeded()
    }

    fun togglePlay() {
        if (invalidated) {
            if (RAssert.hardAssertionsEnabled) {
                throw AssertionError("Assertion failure!")
            }
            Log.error { "Assertion failure!" }
            DebugUtils.printStackTrace(2)
            return
        }
        // Any state other than playing, including no state at all, sends play.
        if (mediaController?.playbackState?.state == PlaybackStateCompat.STATE_PLAYING) {
            mediaController?.transportControls?.pause()
        } else {
            mediaController?.transportControls?.play()
        }
    }
}
