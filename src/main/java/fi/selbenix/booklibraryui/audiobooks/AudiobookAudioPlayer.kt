/*
 * Wraps Media3 ExoPlayer to play an audiobook one table-of-contents entry at a time and reports
 * progress, buffering, track changes and errors to a single Listener. Each entry gets a fresh
 * player. prepareTocEntry discards the old SingleSubject, stores a new one in mediaPlayer and
 * fulfils it from prepareMediaPlayer once the media item, cache data source factory, DRM factory
 * and device token arrive on the UI scheduler. Control methods such as play, pause, seekTo and
 * skip chain onto that subject, so calls made before preparation finishes wait for the player.
 * When an entry ends, the player moves on to the next entry or rewinds the book to its first
 * entry. On a player error, the player is dropped and its position is kept so the next play() can
 * resume there.
 */
package fi.selbenix.booklibraryui.audiobooks

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ExoTimeoutException
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.source.BaseMediaSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.feed.AudioFormat
import fi.selbenix.common.Guid
import fi.selbenix.common.Log
import fi.selbenix.common.rx.DownloadError
import fi.selbenix.common.rx.UiScheduler
import fi.selbenix.common.rx.always
import fi.selbenix.common.rx.ignoreDisposable
import fi.selbenix.common.rx.isCompleted
import fi.selbenix.common.rx.subscribeBy
import fi.selbenix.common.rx.success
import fi.selbenix.common.utils.RichieErrorReporting
import fi.selbenix.common.utils.Tuple4
import fi.selbenix.rxjava.Single
import fi.selbenix.rxjava.subjects.SingleSubject
import java.util.HashMap

/**
 * Holds one player at a time: mediaPlayer is replaced on every entry change and set to null on
 * release or error. Callers must supply a Toc through prepareAudiobook or updateToc before
 * track-based calls can do anything.
 */
class AudiobookAudioPlayer(
    private val context: Context,
    skipDurationSeconds: Int
) {

    val currentTocEntry : TocEntry?
        get() = privateCurrentTocEntry

    /**
     * Set by prepareTocEntry before its player is ready, so it names the entry being loaded as
     * well as the one playing.
     */
    private var privateCurrentTocEntry : TocEntry? = null
    var listener : Listener? = null
    /**
     * Pending or fulfilled player for the current entry. A null value makes pause, seekTo, skip
     * and setPlaybackSpeed return an error Single.
     */
    @VisibleForTesting
    var mediaPlayer : SingleSubject<MediaPlayerWrapper>? = null
    private var toc : Toc? = null

    /**
     * Converted to milliseconds to match player positions. For example, 15 seconds gives 15000.
     */
    private val skipDuration = skipDurationSeconds * 1000
    /**
     * Kept so that play() can reapply it to each newly built player.
     */
    private var playbackSpeed = 1.0f
    /**
     * Lets handleBuffering report only transitions. playbackStateInfo also checks it first, so the
     * buffering state takes precedence over playing.
     */
    private var isBuffering : Boolean = false
    /**
     * Last snapshot built by playbackStateInfo. errorCallback reads it to recover a position after
     * a reset.
     */
    private var lastPlaybackState : PlaybackStateInfo? = null
    /**
     * Kept so that onPlaybackEnded can detach it before moving on and avoid a second STATE_ENDED
     * callback from the finished player.
     */
    private var playerEventListener: Player.Listener? = null
    /**
     * Position saved by onPlayerError. play() seeks to it and then clears it, and prepareTocEntry
     * reports it when the same entry is prepared again.
     */
    private var playbackPositionOnError: Int? = null

    /**
     * Swaps in a new TOC while keeping the current entry where possible. It rebuilds the player
     * only when there was no entry before or the entry's offline availability changed, so playback
     * moves between cached and streamed content.
     */
    fun updateToc(toc: Toc) {
        Log.debug { "" }

        // Captured before the TOC is replaced, so albumCompleted can report the state of the old
        // entry.
        val playbackStateInfo = mediaPlayer?.value?.let{
            playbackStateInfo(it)
        }
        val currentTocEntry = privateCurrentTocEntry

        findOldEntryFromUpdatedToc(
            this.toc,
            toc,
            currentTocEntry
        ).let { updatedTocEntry ->
            this.toc = toc
            privateCurrentTocEntry = updatedTocEntry

            // No matching entry remains in the new TOC, so the book is treated as finished.
            if (updatedTocEntry == null) {
                albumCompleted(listener, toc, playbackStateInfo)
            } else {

                if (currentTocEntry == null ||
                    currentTocEntry.isAvailableOffline != updatedTocEntry.isAvailableOffline
                ) {
                    Log.debug { "Switching content source, updated TOC entry available offline: ${updatedTocEntry.isAvailableOffline}" }

                    val player = mediaPlayer?.value?.mediaPlayer
                    // Reads from the old player are guarded because the player may throw. A
                    // failure falls back to position 0 and not playing.
                    val position = try {
                        player?.currentPosition
                    } catch (e: Throwable) {
                        Log.warn(e)
                        null
                    } ?: 0L
                    val wasPlaying = try {
                        player?.isPlaying
                    } catch (e: Throwable) {
                        Log.warn(e)
                        null
                    } ?: false

                    // prepareTocEntry releases the old player, which is why position and
                    // wasPlaying are read above first.
                    prepareTocEntry(updatedTocEntry)
                        .map { seekTo(position) }
                        .map {
                            if (wasPlaying) {
                                play()
                            }
                        }
                        .subscribe { _, error ->
                            sendPlaybackStateInfo()
                            if (error == null) {
                                Log.debug { "Switched content source successfully" }
                            } else {
                                Log.warn { "Switching content source failed: $error" }
                            }
                        }
                        .ignoreDisposable()
                }
            }
        }
    }

    /**
     * True only when a TOC is set and it has at least one entry.
     */
    fun isPlayable() : Boolean {
        return toc?.entries.isNullOrEmpty().not()
    }

    /**
     * Returns a Single that waits for a pending player. If no player exists, it fails at once with
     * a plain Exception.
     */
    fun playbackStateInfo() : Single<PlaybackStateInfo> {
        val subject = SingleSubject.create<PlaybackStateInfo>()

        mediaPlayer?.let {
            it.success {
                subject.onSuccess(playbackStateInfo(it))
            }
        } ?: Log.debug {
            "Media player not set"
        }.also {
            subject.onError(Exception())
        }

        return subject
    }

    /**
     * Returns null instead of waiting when no player exists or the player is not ready yet.
     */
    fun playbackStateInfoSync() : PlaybackStateInfo? {
        return mediaPlayer?.value?.let {
            playbackStateInfo(it)
        }
    }

    /**
     * Builds a snapshot and also caches it in lastPlaybackState. An index of -1 means no entry is
     * selected. The state value is checked in order: 6 while buffering, 3 while playing, 1 at
     * position 0, otherwise 2.
     */
    private fun playbackStateInfo(mediaPlayer: MediaPlayerWrapper) : PlaybackStateInfo {
        val updatedTocEntryIndex = privateCurrentTocEntry?.index

        PlaybackStateInfo(
            currentTocEntryIndex = updatedTocEntryIndex ?: -1,
            position = mediaPlayer.currentPosition,
            duration = mediaPlayer.duration,
            state = when {
                isBuffering -> 6
                mediaPlayer.isPlaying -> 3
                mediaPlayer.currentPosition == 0 -> 1
                else -> 2
            },
            speed = if (mediaPlayer.isPlaying) mediaPlayer.playbackParams?.speed ?: 0.0f else 0.0f,
            guid = privateCurrentTocEntry?.guid
        ).let {
            lastPlaybackState = it
            return it
        }
    }

    /**
     * Handles STATE_ENDED. It advances to the next TOC entry or completes the book. It returns
     * silently if no TOC or entry is set.
     */
    private fun onPlaybackEnded() {
        val mediaPlayerWrapper = mediaPlayer?.value ?: run {
            Log.error { "No player active." }
            return
        }
        val mediaPlayer = mediaPlayerWrapper.mediaPlayer ?: run {
            Log.error { "No player in wrapper." }
            return
        }
        val toc = this.toc ?: return
        val updatedTocEntry = privateCurrentTocEntry ?: return
        val nextTocEntry = toc.nextTocEntry(updatedTocEntry)
        val listener = listener

        Log.debug { "Current TOC entry: $updatedTocEntry" }
        Log.debug { "Next TOC entry: ${nextTocEntry}"}
        Log.debug { "Media player duration of current entry (milliseconds): ${mediaPlayer.duration}" }
        Log.debug { "Expected duration (milliseconds): ${updatedTocEntry.duration * 1000}" }
        Log.debug { "Current position (milliseconds): ${mediaPlayer.currentPosition}" }

        playerEventListener?.let {
            mediaPlayer.removeListener(it)
        }
        playerEventListener = null

        // The listener first receives the snapshot of the finished track. onTrackDidComplete is
        // sent through always once playFromTocEntry settles.
        if (nextTocEntry != null) {
            Log.debug { "Playing next entry" }
            val playbackStateInfo = playbackStateInfo(mediaPlayerWrapper)
            listener?.onTrackWillComplete(playbackStateInfo)

            playFromTocEntry(nextTocEntry).always { _, _ ->
                listener?.onTrackDidComplete(nextTocEntry)
            }
        } else {
            Log.debug { "Book completed" }
            albumCompleted(listener, toc, playbackStateInfo(mediaPlayerWrapper))
        }
    }

    /**
     * Given to each MediaPlayerWrapper. It resets by preparing the same entry again and seeking to
     * the last known position.
     */
    private val errorCallback: (Exception) -> Unit = error@{ exception: Exception ->
        mediaPlayer = null

        val tocEntry = privateCurrentTocEntry ?: return@error

        // The cached position is reused only if it belongs to this entry. For example, a cached
        // index of 3 while entry 4 is current restarts entry 4 at 0.
        val trackPosition : Int = lastPlaybackState?.let {
            if (tocEntry.index == it.currentTocEntryIndex) {
                it.position
            } else {
                0
            }
        } ?: 0

        listener?.onDidResetDueToError(exception, lastPlaybackState)

        prepareTocEntry(tocEntry)
            .success {
                seekTo(trackPosition.toLong())
            }
    }

    private fun playerEventListener(): Player.Listener {
        return object : Player.Listener {

            /**
             * Maps ExoPlayer states to buffering notifications, state pushes and end-of-track
             * handling.
             */
            override fun onPlaybackStateChanged(@Player.State s: Int) {
                when (s) {
                    Player.STATE_IDLE -> {
                        Log.debug { "Player is idle" }
                    }
                    Player.STATE_BUFFERING -> {
                        handleBuffering(true, false)
                    }
                    // isPlaying is read after preparation, so leaving buffering reports whether
                    // playback resumed.
                    Player.STATE_READY -> {

                        handleBuffering(
                            false,
                            mediaPlayer?.value?.isPlaying ?: false
                        )

                        sendPlaybackStateInfo()
                    }
                    Player.STATE_ENDED -> {
                        onPlaybackEnded()
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                Log.error(error)

                error.cause.let {
                    // Timeouts while releasing the player are ignored.
                    if (it is ExoTimeoutException && it.timeoutOperation == ExoTimeoutException.TIMEOUT_OPERATION_RELEASE) {
                        return
                    }
                }

                // The snapshot is taken before the release and marked with state 7. Its position
                // becomes playbackPositionOnError, which play() later restores.
                var playbackState: PlaybackStateInfo? = null

                mediaPlayer?.value?.let {
                    val currentState = try {
                        playbackStateInfo(it)
                    } catch (ex: Throwable) {
                        Log.warn(ex)
                        null
                    }
                    playbackState = currentState?.copy(state = 7)

                    it.release(false)
                }

                playbackPositionOnError = playbackState?.position
                mediaPlayer = null

                // The cause is reported when present, otherwise the PlaybackException itself. For
                // HTTP data source failures, the data spec is added as extra context.
                listener?.onPermanentPlayerError(
                    exception = error.cause ?: error,
                    errorSource = ErrorSource.PLAYER,
                    playbackStateInfo = playbackState,
                    extraContext = (error.cause as? HttpDataSource.HttpDataSourceException)?.let {
                        hashMapOf(
                            "Data spec" to it.dataSpec.toString()
                        )
                    }
                )

            }

        }

    }

    /**
     * Notifies the listener only when the buffering flag actually changes, so repeated
     * STATE_BUFFERING or STATE_READY events do not produce duplicate calls.
     */
    private fun handleBuffering(isBuffering: Boolean, isPlaying: Boolean) {
        if (isBuffering) {
            if (!this.isBuffering) {
                Log.debug { "Buffering start" }
                this.isBuffering = true
                listener?.onDidStartBuffering()
            }
        } else {
            if (this.isBuffering) {
                Log.debug { "Buffering end" }
                this.isBuffering = false
                listener?.onDidEndBuffering(isPlaying)
            }
        }
    }

    /**
     * The speed is stored even when no player exists, so a later play() applies it. The returned
     * Single still fails in that case.
     */
    fun setPlaybackSpeed(speed: Float) : Single<Unit> {
        Log.debug { speed.toString() }

        playbackSpeed = speed
        return mediaPlayer?.success { it.setPlaybackSpeed(speed) }?.map{}
            ?: errorSingle()
    }

    /**
     * Releases the player once the pending subject delivers it, and clears mediaPlayer immediately
     * so later calls see no player.
     */
    fun release() {
        Log.debug { "" }

        mediaPlayer?.let { mediaPlayer ->
            mediaPlayer.success {
                it.release()
            }
        }

        mediaPlayer = null
    }

    /**
     * Sets the TOC and speed, then prepares the entry at trackNumber and seeks to trackPosition in
     * milliseconds. An out-of-range trackNumber prepares nothing and completes with Unit.
     */
    fun prepareAudiobook(
        toc: Toc, trackNumber: Int, trackPosition: Long, playbackSpeed: Float
    ) : Single<Unit> {
        Log.debug { "" }

        this.toc = toc
        this.playbackSpeed = playbackSpeed

        return toc.entries.getOrNull(trackNumber)?.let { tocEntry ->
            prepareTocEntry(tocEntry).success {
                seekTo(trackPosition)
            }.map {}
        } ?: Single.just(Unit)
    }

    /**
     * Starts playback of the current TOC entry. If no media player is set, the entry is prepared first
     * and the position saved on a player error is restored.
     **/
    fun play(): Single<PlaybackStateInfo> {
        // With an existing player, this starts it, reapplies the stored speed and returns a fresh
        // snapshot.
        Log.debug { "" }

        mediaPlayer?.let { mediaPlayer ->
            return mediaPlayer.map {
                it.start()
                setPlaybackSpeed(playbackSpeed)
                playbackStateInfo(it)
            }
        }

        // No player and no current entry means there is nothing to prepare.
        val tocEntry = privateCurrentTocEntry ?: return Single.error(Exception("Could not start playback"))
        return prepareTocEntry(tocEntry)
            .map {
                // Consumes the error position once, so a later prepare does not seek there again.
                playbackPositionOnError?.let { position ->
                    it.seekTo(position)
                }
                playbackPositionOnError = null

                it
            }.map {
                it.start()
                setPlaybackSpeed(playbackSpeed)
                playbackStateInfo(it)
            }
    }

    /**
     * Fails when there is no TOC or the index is outside its entries. Otherwise it switches to
     * that entry and starts playing.
     */
    fun changeToTrack(index: Int): Single<Unit> {
        Log.debug { "" }

        return toc?.entries?.getOrNull(index)?.let { tocEntry ->
            playFromTocEntry(tocEntry)
        } ?: errorSingle()
    }

    /**
     * Stops the current player, builds a new one for the entry and starts it. play() runs on the
     * new player because prepareTocEntry has already replaced mediaPlayer.
     */
    private fun playFromTocEntry(tocEntry: TocEntry): Single<Unit> {
        Log.debug { tocEntry.toString() }

        stop()
        return prepareTocEntry(tocEntry)
            .flatMap { play() }
            .map { Unit }
    }

    fun pause(): Single<Unit> {
        Log.debug { "" }
        return mediaPlayer?.success { it.pause() }?.map{}
            ?: errorSingle()
    }

    fun stop() {
        Log.debug { "" }
        mediaPlayer?.success {
            it.stop()
        }
    }

    /**
     * Moves back by skipDuration from the current position, for example from 40000 ms to 25000 ms
     * with a 15-second skip.
     */
    fun skipBackward(): Single<Unit> {
        Log.debug { "" }
        return mediaPlayer?.success {
            seekTo((it.currentPosition - skipDuration).toLong())
        }?.map {}
            ?: errorSingle()
    }

    fun skipForward(): Single<Unit> {
        Log.debug { "" }
        return mediaPlayer?.success {
            seekTo((it.currentPosition + skipDuration).toLong())
        }?.map {}
            ?: errorSingle()
    }

    /**
     * The position is in milliseconds and is narrowed to Int for the wrapper.
     */
    fun seekTo(position: Long): Single<Unit> {
        Log.debug { "" }
        return mediaPlayer?.success {
            it.seekTo(position.toInt())
        }?.map{}
            ?: errorSingle()
    }

    /**
     * Notifies completion, stops playback and prepares the first entry without starting it, so the
     * book is ready to replay. With an empty TOC, onBookDidComplete fires immediately.
     */
    private fun albumCompleted(listener: Listener?, toc: Toc, playbackStateInfo: AudiobookAudioPlayer.PlaybackStateInfo?) {
        listener?.onBookWillComplete(playbackStateInfo)

        stop()

        val firstTocEntry = toc.entries.firstOrNull()

        if (firstTocEntry != null) {
            prepareTocEntry(firstTocEntry)
                .success {
                    listener?.onBookDidComplete()
                }
        } else {
            listener?.onBookDidComplete()
        }
    }

    /**
     * Returns a new subject that resolves to the player for tocEntry. Any earlier pending subject
     * is failed with PlayerNotUsable, which handlePrepareError logs without reporting to the
     * listener.
     */
    private fun prepareTocEntry(tocEntry: TocEntry): Single<MediaPlayerWrapper> {
        Log.debug { tocEntry.toString() }

        RichieErrorReporting.addBreadcrumb("Preparing TOC entry: ${tocEntry.guid}")

        // Discard current media player.
        mediaPlayer?.let {
            if (!it.isCompleted) {
                it.onError(AudiobooksError.PlayerNotUsable)
            }
        }
        release()

        val previousTocEntry = privateCurrentTocEntry
        privateCurrentTocEntry = tocEntry

        // Cleared so buffering events from the new player are reported as fresh transitions.
        isBuffering = false

        val prepareToken = SingleSubject.create<MediaPlayerWrapper>()
        // Every preparation failure passes through handlePrepareError, including the discard
        // signal sent when a newer entry replaces this one.
        prepareToken.subscribeBy(onError = { handlePrepareError(it) })
        mediaPlayer = prepareToken

        // The media item, cache factory and DRM factory are fetched together, then the device
        // token is requested. Results are moved to the UI scheduler before the player is built.
        Single.zip(
            Provider.mediaItemProvider.single.flatMap { it.mediaItem(tocEntry.guid) },
            Provider.cacheDataSourceFactory.single,
            Provider.drmSessionManagerFactory.single
        ) { mediaItem, cacheDataSourceFactory, drmSessionManagerFactory ->
            Triple(mediaItem, cacheDataSourceFactory, drmSessionManagerFactory)
        }.flatMap { (mediaItem, cacheDataSourceFactory, drmSessionManagerFactory) ->
            drmSessionManagerFactory.deviceToken().map { deviceToken ->
                Tuple4(mediaItem, cacheDataSourceFactory, drmSessionManagerFactory, deviceToken)
            }
        }.observeOn(
            UiScheduler.scheduler
        ).subscribeBy(
            onError = {
                if (!prepareToken.isCompleted) {
                    prepareToken.onError(it)
                }
            },
            onSuccess = { (mediaItem, cacheDataSourceFactory, drmSessionManagerFactory, deviceToken) ->
                prepareMediaPlayer(
                    cacheDataSourceFactory, tocEntry, mediaItem, drmSessionManagerFactory, deviceToken.value, prepareToken
                )
            }
        )

        // The saved error position is shown only when the same entry is prepared again. Otherwise
        // the placeholder starts at 0.
        var updatePosition: Int = 0

        if (tocEntry.isSameEntry(previousTocEntry)) {
            updatePosition = playbackPositionOnError ?: 0
        }

        // Sends an immediate placeholder state marked 8. The duration is converted from seconds to
        // milliseconds, for example 125 becomes 125000.
        listener?.onDidUpdatePlaybackState(
            PlaybackStateInfo(
                currentTocEntryIndex = tocEntry.index,
                position = updatePosition,
                duration = tocEntry.duration * 1000,
                state = 8,
                speed = 0.0f,
                guid = tocEntry.guid
            )
        )

        return prepareToken
    }

    /**
     * Builds, configures and prepares an ExoPlayer for the entry, then fulfils prepareToken. Any
     * exception from source creation or preparation fails the token instead.
     */
    private fun prepareMediaPlayer(
        cacheDataSourceFactory: DataSource.Factory,
        tocEntry: TocEntry,
        mediaItemWrapper: MediaItemWrapper,
        drmSessionManagerFactory: DrmSessionManagerFactory,
        token: String?,
        prepareToken: SingleSubject<MediaPlayerWrapper>
    ) {

        // A subject that was already discarded gets no player.
        if (prepareToken.isCompleted) {
            return
        }

        RichieErrorReporting.addBreadcrumb("Preparing player for TOC entry: ${tocEntry.guid}")

        val mediaSourceFactory = DefaultMediaSourceFactory(cacheDataSourceFactory)
        val player = ExoPlayer.Builder(context)
            .setMediaSourceFactory(mediaSourceFactory)
            .setLoadControl(loadControl())
            .setWakeMode(C.WAKE_MODE_NETWORK)
            .build()

        // Kept in playerEventListener so onPlaybackEnded can remove this exact instance.
        playerEventListener().let { listenerForExo ->
            player.addListener(listenerForExo)
            this.playerEventListener = listenerForExo
        }

        try {
            val mediaItem = mediaItemWrapper.mediaItem
            val asset = mediaItemWrapper.audioAsset

            val mediaSource: BaseMediaSource = when (asset.audioFormat) {
                AudioFormat.DASH -> {
                    DashMediaSource.Factory(
                        cacheDataSourceFactory
                    ).also { dashMediaSourceFactory ->
                        if (asset.hasDrm) {
                            // Uses the DRM scheme from the media item's configuration, falling
                            // back to Widevine when none is given.
                            val drmScheme = mediaItem.localConfiguration?.drmConfiguration?.scheme ?: C.WIDEVINE_UUID
                            val drmSessionManagerProvider = drmSessionManagerFactory.drmSessionManagerProvider(
                                token,
                                asset,
                                drmScheme,
                                mediaItemWrapper.localLicense
                            )
                            dashMediaSourceFactory.setDrmSessionManagerProvider(drmSessionManagerProvider)
                        }
                    }.createMediaSource(
                        mediaItem
                    )
                }
                // MP3 assets play as a single progressive stream without DRM.
                AudioFormat.MP3 -> {
                    ProgressiveMediaSource.Factory(
                        cacheDataSourceFactory
                    ).createMediaSource(
                        mediaItem
                    )
                }
            }

            player.addMediaSource(mediaSource)
            player.prepare()

            RichieErrorReporting.addBreadcrumb("Prepared player for TOC entry: ${tocEntry.guid}")
            // The wrapper carries errorCallback, so wrapper-level failures trigger a reset of this
            // entry.
            prepareToken.onSuccess(
                MediaPlayerWrapper(
                    player,
                    errorCallback
                )
            )
        } catch (e: Exception) {
            RichieErrorReporting.addBreadcrumb("Could not create player for TOC entry: ${tocEntry.guid}")
            if (!prepareToken.isCompleted) {
                prepareToken.onError(e)
            }
        }
    }

    /**
     * Reports setup failures to the listener as PLAYER_SETUP, adding extra context for the known
     * error types. PlayerNotUsable is only logged because it marks a deliberately discarded
     * player.
     */
    private fun handlePrepareError(error: Throwable) {
        Log.error(error)
        when (error) {
            is AudiobooksError.PlayerNotUsable -> {
                Log.debug("Player discarded before it became usable")
            }
            else -> {
                listener?.onPermanentPlayerError(
                    exception = error,
                    playbackStateInfo = null,
                    errorSource = ErrorSource.PLAYER_SETUP,
                    extraContext = when (error) {
                        is DownloadError -> hashMapOf(
                            "URL" to error.url.toString(),
                            "Exception cause" to (error.cause?.let {
                                it.toString()
                            } ?: ""),
                            "Exception cause message" to (error.cause?.message ?: ""),
                        )
                        is AudiobooksError.BadHttpStatus -> hashMapOf(
                            "URL" to error.url.toString(),
                            "Status code" to error.statusCode.toString()
                        )
                        is AudiobooksError.BadResponse -> hashMapOf(
                            "URL" to error.url.toString(),
                            "Response contents" to error.response,
                            "Status code" to error.statusCode.toString(),
                            "Exception cause" to (error.exception?.let {
                                it.toString()
                            } ?: ""),
                            "Exception cause message" to (error.exception?.message ?: ""),

                            )
                        is AudiobooksError.TrackNotFound -> hashMapOf(
                            "Track GUID" to error.trackGuid.toString()
                        )
                        else -> null
                    }
                )
            }
        }
    }

    /**
     * The default message is null, so callers get an Exception with no text.
     */
    private fun errorSingle(message: String? = null): Single<Unit> {
        return Single.error(Exception(message))
    }

    /**
     * Sends nothing when no player exists, because playbackStateInfo() then fails.
     */
    @VisibleForTesting
    fun sendPlaybackStateInfo() {
        playbackStateInfo().success {
            sendPlaybackStateInfo(it)
        }
    }

    @VisibleForTesting
    fun sendPlaybackStateInfo(info: PlaybackStateInfo) {
        listener?.onDidUpdatePlaybackState(info)
    }

    /**
     * Position and duration are in milliseconds. The state values are those produced by this
     * class: 1, 2, 3, 6, 7 and 8.
     */
    data class PlaybackStateInfo(
        val currentTocEntryIndex: Int,
        val position: Int,
        val duration: Int,
        val state: Int,
        val speed: Float,
        val guid: Guid?
    )

    /**
     * PLAYER marks errors raised by a running ExoPlayer. PLAYER_SETUP marks failures while
     * fetching inputs or building the player.
     */
    enum class ErrorSource {
        PLAYER,
        PLAYER_SETUP
    }

    /**
     * All callbacks come from this class's player listener or its Rx chains, most of them after
     * results are moved to the UI scheduler.
     */
    interface Listener {
        fun onDidStartBuffering()
        fun onDidEndBuffering(isPlaying: Boolean)
        fun onDidUpdatePlaybackState(playbackStateInfo: PlaybackStateInfo)
        fun onTrackWillComplete(playbackStateInfo: PlaybackStateInfo)
        fun onTrackDidComplete(nextTocEntry: TocEntry)
        fun onBookWillComplete(playbackStateInfo: PlaybackStateInfo?)
        fun onBookDidComplete()
        fun onDidResetDueToError(e : Exception, lastPlaybackState : PlaybackStateInfo?)
        fun onPermanentPlayerError(
                exception: Throwable,
                playbackStateInfo: PlaybackStateInfo?,
                errorSource: ErrorSource,
                extraContext: HashMap<String, String>? = null
        )
    }

}
