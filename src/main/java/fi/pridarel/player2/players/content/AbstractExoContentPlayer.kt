/*
 * Drives an ExoPlayer instance for the content player contract. Subclasses create the player and
 * the media source, and this class builds audiobook, podcast, DASH, HLS and progressive sources,
 * attaches the player to an inflated view or a placeholder surface, and turns player callbacks
 * into the base class's subjects. load stores the load context and runs initializePlayer, which
 * creates the player, refreshes the view, prepares the source and seeks to the start time, then
 * starts a once-a-second progress poll and a playback speed subscription. Seeks use progress-scale
 * positions, which are mapped to chapter windows for audiobooks and to window positions for live
 * streams. A live start timestamp that arrives before the timeline is usable is parked and applied
 * on the next tracks change, and releaseVideo tears the player down and resets all of this state.
 */
package fi.pridarel.player2.players.content

import com.google.android.exoplayer2.Timeline
import fi.pridarel.core.gatling.data.MediaConfiguration
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.ViewGroup
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.ShuffleOrder
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource.InvalidResponseCodeException
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.video.PlaceholderSurface
import fi.pridarel.core.base.rx2.DefaultValueSubject
import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.core.mcc.MediaType
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.player.R
import fi.pridarel.player2.data.Progress
import fi.pridarel.player2.fragments.playercontrols.ExpandedScreen
import fi.pridarel.player2.players.SeekEvent
import fi.pridarel.player2.players.businesslogic.PridarelPlayerErrorEvent
import fi.pridarel.player2.players.businesslogic.PlayerExtensionFeatures
import fi.pridarel.player2.players.domain.ContentStartTime
import fi.pridarel.player2.players.domain.LoadContext
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.joda.time.Instant
import timber.log.Timber

/**
 * Returns the window tag as ChapterDurationInfo, or an empty one when the tag is something else
 */
fun Timeline.Window.getTagAsChapterDurationInfo(): ChapterDurationInfo =
    tag as? ChapterDurationInfo ?: ChapterDurationInfo(0L, 0L, 0L)

/**
 * True only when the passthrough media_type is exactly "podcast" and the playlist URL contains a
 * fixed host name. createPodcastMediaSource uses it to choose between the entitled episode audio
 * and the sample audio, and to pick the sample-aware data source factory.
 */
fun isSuplaPlusPodcast(mediaConfiguration: MediaConfiguration): Boolean =
    mediaConfiguration.passthroughVariables["media_type"] == "podcast" &&
        mediaConfiguration.playlistUrl.contains("selbenix.fi")

/**
 * Implements Player.Listener itself, so the state, track and error callbacks below run only after
 * createPlayerInstance registers this object on the player. stopExoPlayerInstance unregisters it.
 */
abstract class AbstractExoContentPlayer (val context: Context,
                                         val exoPlayerInitHelper: ExoPlayerInitHelper,
                                         val pridarelEnv: PridarelEnv) : ContentPlayer(), Player.Listener {

    // A 10,000 ms margin with two uses: it decides whether a live position counts as close to the
    // default position, and whether a seek target is near enough to the end to become seekToLive.
    private val liveSeekThreshold = TimeUnit.SECONDS.toMillis(10)

    // Null before createPlayerInstance and after releaseExoPlayerInstance. Most calls below go
    // through ?. and do nothing when there is no player.
    var player: ExoPlayer? = null
    // The surface the player renders into while no player view is attached.
    // removePlayerViewIfItExists creates it lazily and stopExoPlayerInstance releases it.
    private var dummySurface: PlaceholderSurface? = null
    // Set by initPlayerView and set to null whenever the view is removed, so
    // initPlayerViewIfNeeded knows when to rebuild it.
    private var playerView: StyledPlayerView? = null

    // Replaced only by load and onLoadContextUpdated, and reset to EMPTY_LOAD_CONTEXT by
    // releaseVideo.
    var latestLoadContext: LoadContext = LoadContext.EMPTY_LOAD_CONTEXT
        private set

    // Whether contentStarted has fired for the current playback. It is cleared on release and
    // before ads, so the next READY with playback requested emits contentStarted again.
    private val started = DefaultValueSubject.create(false)

    // The default provider reports DRM as unsupported. DRMExoContentPlayer overrides it, and only
    // the DASH branch of createMediaSource passes it to a factory.
    open val drmSessionManagerProvider: DrmSessionManagerProvider =
            DrmSessionManagerProvider { DrmSessionManager.DRM_UNSUPPORTED }

    // Wall-clock start timestamp waiting for a usable timeline. seekLiveToStartTime sets it when
    // the timeline is empty or the window is a placeholder. seekToDateTimeTimestampIfNeeded
    // applies and clears it, and releaseVideo also clears it.
    private var seekToLiveTimestampMsWhenTimelineUpdates: Long? = null
    // Estimated wall-clock time of the live playback position, refreshed on each progress tick. It
    // is 0 for non-live content.
    private var latestDateTimeTimestampInMs: Long = 0L

    // Clamped so callers never see a negative value.
    override val dateTimeTimestampInMs: Long
        get() = latestDateTimeTimestampInMs.coerceAtLeast(0L)

    // Empty, because setup happens in load through initializePlayer.
    override fun initialize() {
        // nuh'in
    }

    // Expected to assign player. If it does not, the later steps of initializePlayer act on null
    // and do nothing.
    abstract fun createPlayerInstance(loadContext: LoadContext)

    // Builds the source that initializePlayer passes to preparePlayerWithMediaSource.
    abstract fun createMediaSource(loadContext: LoadContext): MediaSource

    // Builds one progressive source per audiobook chapter and concatenates them, so each chapter
    // becomes its own timeline window, tagged with its cumulative start and end in ms and the book
    // total. The full playlist is used when it is non-empty. Otherwise the sample playlist is used
    // and the Is-Sample-Book request header becomes true. Example: chapters of 60 s and 90 s get
    // tags (0, 60000, total) and (60000, 150000, total).
    fun createAudioBookMediaSource(loadContext: LoadContext): MediaSource {
        val (playlist, isSample) =
            if (loadContext.mediaConfiguration.audioBookPlaylist.isNotEmpty())
                loadContext.mediaConfiguration.audioBookPlaylist to false
            else
                loadContext.mediaConfiguration.audioBookSamplePlaylist to true

        (exoPlayerInitHelper as SuplaExoPlayerInitHelper).suplaPlusMediaDataSourceFactory.defaultRequestProperties =
            mapOf("Is-Sample-Book" to isSample.toString())

        // Every chapter tag takes its total from the configuration's durationS, not from the sum
        // of the chapter lengths, so the total and the last chapter end are not tied together.
        val totalTime = loadContext.mediaConfiguration.durationS * 1000L
        var timeEnd = 0L
        // Playlist entries destructure as (uri, length in seconds). timeEnd carries the running
        // sum, so each chapter starts where the previous one ended.
        val chapterSources = playlist.map { (chapterUri, chapterTimeSeconds) ->
            val start = timeEnd
            val end = start + chapterTimeSeconds * 1000L
            // Reads cached bytes through FileDataSource and fills the cache from the sample-aware
            // factory. A null getDownloadCache() throws here because of !!.
            ProgressiveMediaSource.Factory(
                CacheDataSource.Factory()
                    .setCache(exoPlayerInitHelper.getDownloadCache()!!)
                    .setUpstreamDataSourceFactory(exoPlayerInitHelper.suplaPlusMediaDataSourceFactory)
                    .setCacheReadDataSourceFactory(FileDataSource.Factory())
            ).apply {
                // Allows at least 20 retries per chapter load, compared with 5 for the other
                // sources.
                setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(20))
            }.createMediaSource(
                MediaItem.Builder()
                    .setMediaId(loadContext.mediaConfiguration.mediaId)
                    .setUri(chapterUri)
                    .setTag(
                        ChapterDurationInfo(
                            start,
                            end,
                            totalTime
                        )
                    )
                    .build()
            ).also {
                timeEnd = end
            }
        }.toTypedArray()
        // Atomic, so the chapters repeat and shuffle as one item. Lazily prepared, so a chapter
        // loads only when it is reached. Unshuffled, so window index i is chapter i, which the
        // index-based book seeks depend on.
        return ConcatenatingMediaSource(
            true,
            true,
            ShuffleOrder.UnshuffledShuffleOrder(chapterSources.size),
            *chapterSources
        )
    }

    // Sets the source on the player and prepares it. The DRM subclass also keeps the source for
    // later re-preparation.
    abstract fun preparePlayerWithMediaSource(mediaSource: MediaSource)

    // The order matters. The view is refreshed after the player exists so the player can be
    // attached to it. The start seek runs after the source is set so it applies to that media.
    // Progress polling and speed binding start last.
    fun initializePlayer(loadContext: LoadContext) {
        Timber.i("Initializing player")
        createPlayerInstance(loadContext)
        Timber.i("player instance created")
        refreshPlayerView()
        Timber.i("player view refreshed")
        preparePlayerWithMediaSource(createMediaSource(loadContext))
        Timber.i("mediasource prepared")
        seekToStartTime(loadContext)

        bindForwardProgressToAbstractPlayer()
        bindPlaybackSpeed()
    }

    // The context is stored before initialization because isPlayingVideo, hasContentLoaded and
    // progressNow read latestLoadContext.
    override fun load(loadContextValue: LoadContext) {
        latestLoadContext = loadContextValue
        initializePlayer(loadContextValue)
    }

    // Ignores invalid configurations and any update that arrives before content has loaded. A
    // different media id is only logged: the new context still replaces the old one, so later
    // restarts and seeks use it.
    override fun onLoadContextUpdated(updatedLoadContextValue: LoadContext) {
        if (!updatedLoadContextValue.mediaConfiguration.isValidContent) {
            return
        }
        if (!hasContentLoaded()) {
            return
        }
        if (updatedLoadContextValue.mediaConfiguration.mediaIdAsInt !=
            latestLoadContext.mediaConfiguration.mediaIdAsInt) {
            Timber.e("Illegal loadcontextUpdate")
        }
        latestLoadContext = updatedLoadContextValue
    }

    // While this is false, progressNow returns zero progress and getMediaID returns "unknown".
    open fun hasContentLoaded(): Boolean = latestLoadContext.mediaConfiguration.isValidContent

    // Applies each distinct playback speed on the main thread. The subscription is tied to
    // releaseVideo through unsubscribeOnReleaseVideo.
    private fun bindPlaybackSpeed() {
        PlayerExtensionFeatures.playbackSpeed
            .asObservable()
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::setPlaybackSpeed)
            .unsubscribeOnReleaseVideo()
    }

    // Chooses the source type from the configuration. DRM content always becomes DASH with the DRM
    // provider, even if it is also flagged as HLS. Otherwise HLS content becomes HLS and
    // everything else is progressive. All three retry at least 5 times but never on HTTP 403.
    fun createMediaSource(
        loadContext: LoadContext,
        uri: Uri,
        drmSessionManager: DefaultDrmSessionManager?
    ) : MediaSource {
        return if (loadContext.mediaConfiguration.isDrmProtected) {
            DashMediaSource.Factory(
                DefaultDashChunkSource.Factory(exoPlayerInitHelper.mediaDataSourceFactory),
                exoPlayerInitHelper.mediaDataSourceFactory
            )
                .setDrmSessionManagerProvider(drmSessionManagerProvider)
                .apply {
                    setLoadErrorHandlingPolicy(CustomLoadErrorHandlingPolicy(5))
                }
                .createMediaSource(MediaItem.fromUri(uri))
        } else if (loadContext.mediaConfiguration.isHls) {
            HlsMediaSource.Factory(
                exoPlayerInitHelper.mediaDataSourceFactory
            ).apply {
                setLoadErrorHandlingPolicy(CustomLoadErrorHandlingPolicy(5))
            }.createMediaSource(MediaItem.fromUri(uri))
        } else {
            ProgressiveMediaSource.Factory(
                exoPlayerInitHelper.mediaDataSourceFactory
            ).apply {
                setLoadErrorHandlingPolicy(CustomLoadErrorHandlingPolicy(5))
            }.createMediaSource(MediaItem.fromUri(uri))
        }
    }

    // Podcasts matching isSuplaPlusPodcast give entitled users the full episode audio and everyone
    // else the sample, with the Is-Sample-Book header set to match. Other podcasts use the
    // playlist URL, and a leading http: in it is replaced by https:.
    fun createPodcastMediaSource(loadContext: LoadContext): MediaSource {
        val mediaConfiguration = loadContext.mediaConfiguration

        val (mediaUrl, isEpisodeSample, dataSourceFactory) =
            if (isSuplaPlusPodcast(mediaConfiguration)) {
                val pair =
                    if (mediaConfiguration.isUserEntitledToContent)
                        mediaConfiguration.podcastEpisodeAudio to false
                    else
                        mediaConfiguration.podcastEpisodeSampleAudio to true

                val (podcastEpisodeAudio, isSample) = pair

                (exoPlayerInitHelper as SuplaExoPlayerInitHelper).suplaPlusMediaDataSourceFactory.defaultRequestProperties =
                    mapOf("Is-Sample-Book" to isSample.toString())

                // The URL is the first element of the chosen pair, and it is null when that pair
                // is null.
                Triple(
                    podcastEpisodeAudio?.first,
                    isSample,
                    (exoPlayerInitHelper as SuplaExoPlayerInitHelper).suplaPlusMediaDataSourceFactory
                )

            } else {
                Triple(
                    if (mediaConfiguration.playlistUrl.startsWith("http:")) {
                            mediaConfiguration.playlistUrl.replaceFirst("http:", "https:")
                        } else {
                            mediaConfiguration.playlistUrl
                        },
                    false,
                    exoPlayerInitHelper.mediaDataSourceFactory
                )
            }

        return ProgressiveMediaSource.Factory(
            dataSourceFactory
        ).apply {
            setLoadErrorHandlingPolicy(CustomLoadErrorHandlingPolicy(5))
        }.run {
            // A sample with no URL emits contentEnded at once and returns a source for
            // MediaItem.EMPTY rather than parsing a blank URI.
            if (isEpisodeSample && (mediaUrl.isNullOrBlank()))  {
                contentEnded.onNext(Unit)
                createMediaSource(MediaItem.EMPTY)
            } else {
                createMediaSource(MediaItem.fromUri(Uri.parse(mediaUrl)))
            }
        }

    }

    // Player listener

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // READY ends buffering, completes any pending seek and reports resume or pause. ENDED
        // stops playback and reports the end. BUFFERING raises the buffering flag once. IDLE
        // reports a pause only when playback is not requested.
        when (playbackState) {
            Player.STATE_READY -> {
                onPlayerStateReady(playWhenReady)
            }
            Player.STATE_ENDED -> {
                onPlayerStateEnded()
            }
            Player.STATE_BUFFERING -> {
                checkIfNeedToSendBufferingEvent()
            }
            Player.STATE_IDLE -> onPlayerStateIdle(playWhenReady)
        }
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onLoadingChanged(isLoading: Boolean) {
    }

    // Reports a PlaybackError when the mapped renderers cannot play the audio or video tracks,
    // then applies any parked live start timestamp. Neither step runs while the track selector has
    // no mapped track info.
    override fun onTracksChanged(tracks: Tracks) {
        val mappedTrackInfo =
            exoPlayerInitHelper.trackSelector.currentMappedTrackInfo
        if (mappedTrackInfo != null) {
            val audioRendererSupport = mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO)
            val videoRendererSupport = mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
            if (audioRendererSupport == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS
                || videoRendererSupport == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
                // Unsupported tracks
                errorEvents.onNext(
                    PridarelPlayerErrorEvent(
                        PlayerErrorEvent.Type.PlaybackError,
                        "Unsupported track! ",
                        RuntimeException("")
                    )
                )
            }

            seekToDateTimeTimestampIfNeeded()
        }
    }

    // Converts the parked wall-clock timestamp into a window position: the window's default
    // position minus how long ago the timestamp was. Example: a default position of 3,600,000 ms
    // and a timestamp 120,000 ms in the past give 3,480,000. A missing timeline, an unset default,
    // or a result outside [0, window duration) falls back to the default position. The pending
    // value is cleared in every case.
    fun seekToDateTimeTimestampIfNeeded() {
        // timeline has updated while we were attempting to seek - update seek position
        seekToLiveTimestampMsWhenTimelineUpdates?.let { timestampMs ->
            Timber.i("DateTimeTimestamp found while changing tracks - attempting to seek to it")
            val timeline = player?.currentTimeline

            if (timeline != null && timeline.isEmpty) {
                Timber.e("Timeline was empty, seeking to default position")
                player?.seekToDefaultPosition()
            } else if (timeline != null) {
                val window = timeline.getWindow(player?.currentWindowIndex ?: 0, Timeline.Window())
                val defaultPositionMs = window.defaultPositionMs
                // An unset or zero default position leaves no reference point for the subtraction
                // below.
                if (defaultPositionMs == C.TIME_UNSET || defaultPositionMs == 0L) {
                    Timber.e("defaultPosition is unset, seeking to default position")
                    player?.seekToDefaultPosition()
                } else {
                    val offset = Instant.now().millis - timestampMs
                    val seekPosition = defaultPositionMs - offset
                    if (seekPosition < 0 || window.durationMs <= seekPosition) {
                        Timber.e("timestamp is outside the window, seeking to default position")
                        player?.seekToDefaultPosition()
                    } else {
                        Timber.i("Seeking to ${Instant.ofEpochMilli(timestampMs).toDateTime()}")
                        player?.seekTo(seekPosition)
                    }
                }
            } else {
                Timber.e("timeline is null, seeking to default position")
                player?.seekToDefaultPosition()
            }
            seekToLiveTimestampMsWhenTimelineUpdates  = null
        }
    }

    // Used in error messages. It returns "unknown" until valid content has loaded.
    fun getMediaID() : String {
        return if (hasContentLoaded()) {
            "${latestLoadContext.mediaConfiguration.mediaIdAsInt}"
        } else {
            "unknown"
        }
    }

    // Maps ExoPlayer errors to error events. Falling behind the live window and HTTP 403 become
    // RecoverableDataSourceError; every other case becomes PlaybackError. A 404 carries the
    // failing URI and the media id, renderer and unexpected errors carry the media id, and errors
    // that are not ExoPlaybackException carry their error code.
    override fun onPlayerError(e: PlaybackException) {
        if (e is ExoPlaybackException) {
            val exoPlaybackException = e as ExoPlaybackException
            when (exoPlaybackException.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    val cause = exoPlaybackException.sourceException
                    if (cause is BehindLiveWindowException) {
                        errorEvents.onNext(
                            PridarelPlayerErrorEvent(
                                PlayerErrorEvent.Type.RecoverableDataSourceError,
                                "BehindLiveWindowException exception",
                                cause
                            )
                        )
                    } else if (cause is InvalidResponseCodeException && cause.responseCode == 403) {
                        // Sources built with CustomLoadErrorHandlingPolicy do not retry a 403, so
                        // it reaches this branch after the first failure.
                        errorEvents.onNext(
                            PridarelPlayerErrorEvent(
                                PlayerErrorEvent.Type.RecoverableDataSourceError,
                                "Source exception (403) ${e.message}",
                                cause
                            )
                        )
                    } else if (cause is InvalidResponseCodeException && cause.responseCode == 404) {
                        errorEvents.onNext(
                            PridarelPlayerErrorEvent(
                                PlayerErrorEvent.Type.PlaybackError,
                                "Source exception (404) (${cause.dataSpec.uri}) (${getMediaID()})",
                                cause
                            )
                        )
                    } else {
                        errorEvents.onNext(
                            PridarelPlayerErrorEvent(
                                PlayerErrorEvent.Type.PlaybackError,
                                "Source exception ${e.message}",
                                cause
                            )
                        )
                    }
                }

                ExoPlaybackException.TYPE_RENDERER -> {
                    val cause = exoPlaybackException.rendererException
                    errorEvents.onNext(
                        PridarelPlayerErrorEvent(
                            PlayerErrorEvent.Type.PlaybackError,
                            "Renderer exception ${getMediaID()} ${e.rendererException.message} ${e.message}",
                            cause
                        )
                    )
                }

                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    val cause = exoPlaybackException.unexpectedException
                    errorEvents.onNext(
                        PridarelPlayerErrorEvent(
                            PlayerErrorEvent.Type.PlaybackError,
                            "Unexpected exception ${getMediaID()} ${e.message}",
                            cause
                        )
                    )
                }

                else -> {
                    errorEvents.onNext(
                        PridarelPlayerErrorEvent(
                            PlayerErrorEvent.Type.PlaybackError,
                            "Unknown exception",
                            e
                        )
                    )
                }
            }
        } else {
            errorEvents.onNext(
                PridarelPlayerErrorEvent(
                    PlayerErrorEvent.Type.PlaybackError,
                    "player exception is not ExoPlaybackException, (${e.errorCode}) ${e.message}",
                    e.cause
                )
            )
        }
    }

    override fun onPositionDiscontinuity(reason: Int) {
        // Do nothing
    }

    fun onSeekProcessed() {
        // Do nothing
    }

    /**
     * Player lifecycle methods
     */

    override fun initViews(contentContainer: ViewGroup) {
        // super stores the container first. refreshPlayerView needs it and does nothing without
        // it.
        super.initViews(contentContainer)
        Timber.i("initViews")
        refreshPlayerView()
    }

    // Replaces the container's content with the inflated exo_player layout and turns off the
    // view's own controller and artwork. refreshPlayerView passes contentContainer, so the inflate
    // parent and the target container are the same view.
    fun initPlayerView(viewContainer: ViewGroup) {
        viewContainer.run {
            removeAllViews()
            addView(LayoutInflater.from(context).inflate(R.layout.exo_player,
                    contentContainer,
                    false))
        }
        playerView = viewContainer.findViewById(R.id.exoPlayerSurface)
        playerView?.setUseArtwork(false)
        playerView?.setUseController(false)
    }

    // Does nothing without a container. It moves the player onto the placeholder surface, rebuilds
    // the view, then attaches the player, so the player has a surface to render to while the view
    // is rebuilt.
    fun refreshPlayerView() {
        contentContainer?.run {
            removePlayerViewIfItExists()
            initPlayerView(this)
            setPlayerViewToPlayer()
        }
    }

    // Stops first, so the listener is removed and the placeholder surface released before the
    // instance is released. Setting player to null lets createPlayerInstance build a new instance.
    fun releaseExoPlayerInstance() {
        stopExoPlayerInstance()
        Timber.i("Releasing Exoplayer instance")
        player?.release()
        player = null
   }

    // Leaves the instance reusable. The listener is removed first, so the state changes caused by
    // stop and clearMediaItems are not delivered here. Clearing the items makes mediaItemCount 0,
    // which is what needToResetVideoContent and needToResetAudioContent test before re-preparing.
    fun stopExoPlayerInstance() {
        Timber.i("Stopping Exoplayer instance")
        player?.removeListener(this)
        player?.seekToDefaultPosition()
        player?.stop()
        player?.clearMediaItems()

        dummySurface?.release()
        dummySurface = null
    }

    // Binds only when both the view and the player exist. A SurfaceView inside the view is also
    // set as the player's output, replacing the placeholder surface.
    fun setPlayerViewToPlayer() {
        val exoPlayer = player
        val dropCastPlayer = playerView
        if (dropCastPlayer != null && exoPlayer != null) {
            Timber.i("Setting real surface")
            dropCastPlayer.player = exoPlayer
            dropCastPlayer.videoSurfaceView?.let {
                if (it is SurfaceView) {
                    player?.setVideoSurfaceView(it)
                }
            }
        }
    }

    // onRelease runs before releaseVideo tears down the player.
    override fun release() {
        Timber.i("release")
        onRelease()
        releaseVideo()
    }

    // onReleaseVideo runs first. The view, the player, the started flag, the load context,
    // progress, the parked live timestamp and the date-time estimate are then reset, so the next
    // load starts from nothing.
    override fun releaseVideo() {
        Timber.i("releaseVideo")
        onReleaseVideo()
        removePlayerViewIfItExists()
        releaseExoPlayerInstance()
        started.onNext(false)
        latestLoadContext = LoadContext.EMPTY_LOAD_CONTEXT
        progress.onNext(Progress(0L, 0L, false))
        seekToLiveTimestampMsWhenTimelineUpdates = null
        latestDateTimeTimestampInMs = 0L
    }

    // Unlike releaseVideo, this keeps the player instance and the load context. started is cleared
    // so contentStarted fires again after the ad, and setLastMediaToPlayerIfNeeded later
    // re-prepares the emptied player for video and plain audio.
    override fun stopPlaybackAndFreeResourcesForAd() {
        Timber.i("stopPlaybackForAd")
        pause()
        started.onNext(false)
        removePlayerViewIfItExists()
        stopExoPlayerInstance()
    }

    // Rebuilds the view only if it was removed and reapplies the scaling for the current expanded
    // state. The media itself is restored later, on resume or seek, through
    // setLastMediaToPlayerIfNeeded.
    override fun reclaimResourcesAfterAd() {
        initPlayerViewIfNeeded()
        setVideoScaling(expandedState)
    }

    // A secure placeholder is requested only for the DRM player, and only on devices that support
    // one. The surface is created once and reused until stopExoPlayerInstance releases it.
    // Clearing playerView lets initPlayerViewIfNeeded rebuild the view.
    fun removePlayerViewIfItExists() {
        if (dummySurface == null) {
            val secureSurface =
                this is DRMExoContentPlayer && PlaceholderSurface.isSecureSupported(context)
            dummySurface = PlaceholderSurface.newInstanceV17(context, secureSurface)
        }
        Timber.i("Setting DummySurface")
        player?.setVideoSurface(dummySurface)


        contentContainer?.removeAllViews()
        playerView = null
    }

    // Only the speed is set; the single-argument PlaybackParameters constructor keeps the default
    // pitch.
    fun setPlaybackSpeed(speed: Double) {
        player?.playbackParameters = PlaybackParameters(speed.toFloat())
    }

    // The progress snapshot is taken before seeking, so the SeekEvent records both the old
    // position and the target. checkIfSeekCompleted finishes the seek on the next READY. A live
    // target within 10 s of the end becomes seekToLive.
    override fun seek(positionMs: Long) {
        Timber.i("seeking to ${positionMs}ms")

        val currentProgress = progressNow()

        seekingNow.onNext(SeekEvent(true, currentProgress.current, positionMs))
        if (isSeekToLiveSeek(positionMs, currentProgress)) {
            seekToLive()
        } else {
            doSeek(currentProgress, positionMs)
        }
    }

    // For a live window the default position sits near the live end. This also starts playback.
    override fun seekToLive() {
        Timber.i("seekToLive")
        player?.seekToDefaultPosition()
        player?.playWhenReady = true
    }

    override fun pause() {
        Timber.i("pause")
        player?.playWhenReady = false
    }

    // True only for the three video MediaTypes. The DRM player uses it to choose the video or
    // audio load control.
    fun isPlayingVideo(): Boolean {
        val content = latestLoadContext.mediaConfiguration
        return listOf(MediaType.VIDEO_CLIP, MediaType.VIDEO_EPISODE, MediaType.VIDEO_LIVE)
                .contains(content.type)
    }

    fun initPlayerViewIfNeeded() {
        if (playerView == null) {
            refreshPlayerView()
        }
    }

    /**
     * If media was released, set the last media source to the player again.
     * Return whether media source was refreshed
     */
    fun setLastMediaToPlayerIfNeeded(): Boolean {
        // Used by doSeek and resume to restore media that stopExoPlayerInstance cleared.
        // Audiobooks and podcast episodes never qualify, so they are not re-prepared here.
        if (needToResetVideoContent()
                || needToResetAudioContent()) {
            setLastMediaSourceToPlayer()
            return true
        }
        return false
    }

    // True when the player has no media items and no video format, and the content is not plain
    // audio, an audiobook or a podcast episode. With no player at all, player?.mediaItemCount == 0
    // is false, so this returns false.
    fun needToResetVideoContent(): Boolean {
        val mediaConfiguration = latestLoadContext.mediaConfiguration
        val player = player

        // There is no video playing, even though it should be.
        if (player?.videoFormat == null
                && player?.mediaItemCount == 0
                && !mediaConfiguration.isAudio
                && !mediaConfiguration.isAudioBook
                && !mediaConfiguration.isPodcastEpisode ) {
            return true
        }

        return false
    }

    // The same check for plain audio content, using the audio format instead of the video format.
    fun needToResetAudioContent(): Boolean {
        val mediaConfiguration = latestLoadContext.mediaConfiguration
        val player = player
        if (player?.audioFormat == null
                && player?.mediaItemCount == 0
                && mediaConfiguration.isAudio
                && !mediaConfiguration.isAudioBook
                && !mediaConfiguration.isPodcastEpisode)  {
            return true
        }
        return false
    }

    /**
     * Buffering state
     */

    fun checkIfNeedToSendBufferingEndEvent() {
        // Emits only on a change, so repeated READY or BUFFERING callbacks do not emit the same
        // value again.
        if (buffering.value) buffering.onNext(false)
    }

    fun checkIfNeedToSendBufferingEvent() {
        if (!buffering.value) buffering.onNext(true)
    }

    // Polls from the first tick on the main thread. Progress is forwarded only while the player is
    // buffering, or READY with playback requested, so a paused player stops emitting. Non-live
    // progress with a max of 0 is dropped. Each accepted value also updates the live date-time
    // estimate, or clears it for non-live content.
    private fun bindForwardProgressToAbstractPlayer() {
        //send progress-event every second
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .switchMap { Observable.just(progressNow()) }
            .filter {
                when {
                    player?.playbackState == Player.STATE_BUFFERING -> true
                    player?.playbackState == Player.STATE_READY -> player?.playWhenReady ?: false
                    else -> false
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.live || it.max != 0L }
            .subscribe {
                progress.onNext(it)
                if (it.live) {
                    setDateTimeTimeStamp(it)
                } else {
                    latestDateTimeTimestampInMs = 0L
                }
            }
            .unsubscribeOnReleaseVideo()
    }

    // Estimates the wall-clock time of the playback position as now minus the distance to the end
    // of the progress range. Example: a max of 600,000 ms and a current of 540,000 ms give now
    // minus 60,000 ms. 15,000 ms is then added unless the stream is seekable live and close to the
    // live edge.
    fun setDateTimeTimeStamp(progress: Progress) {
        val progressMs = progress.current
        val totalProgressMs = progress.max
        val toTheEnd = totalProgressMs - progressMs
        val offsetInMs: Long =
            // audio offset ~15secs
            TimeUnit.SECONDS.toMillis(15)
        val latestDateTimeStamp = Instant.now().millis - toTheEnd
        latestDateTimeTimestampInMs =
                if (isSeekableLiveAndCloseToLive()) {
                    latestDateTimeStamp
                } else {
                    latestDateTimeStamp + offsetInMs
                }
    }

    // Uses the last window and the player's own position. The position counts as 0 when it or the
    // duration is unset, or when the live duration is under 300,000 ms. Example: a default
    // position of 1,800,000 ms and a position of 1,795,000 ms return true, because 1,795,000 >
    // 1,790,000.
    fun isSeekableLiveAndCloseToLive(): Boolean {
        val window = Timeline.Window()
        val timeline = player?.currentTimeline
        if (timeline != null) {
            timeline.getWindow(timeline.windowCount - 1, window)
            val isLive = window.isDynamic
            val duration = player?.duration ?: 0L
            val current = (player?.currentPosition ?: 0L).let {
                if (it == C.TIME_UNSET || duration == C.TIME_UNSET ||
                    isNonSeekableLive(isLive, duration) /* A live stream with no prefetched
                                                            stuff. */) {
                    0L
                } else {
                    it
                }
            }
            return isLive && isCloseToLive(current.coerceAtLeast(0L), window)
        }
        return false
    }

    /**
     * Progress
     */

    fun progressNow(): Progress {
        // Returns zero progress when there is no timeline, no loaded content or no window.
        // Audiobooks use the chapter tags instead of the player's duration. Any exception is
        // reported as NonFatal and also yields zero progress, so the poll and seek receive a value
        // rather than an exception.
        try {
            val exoPlayerTimeline = player?.currentTimeline
            val progressNowLoadContext = latestLoadContext
            return if (exoPlayerTimeline == null || !hasContentLoaded()) {
                Progress(0L, 0L, false)
            } else if (progressNowLoadContext.mediaConfiguration.isAudioBook) {
                extractSuplaPlusMediaProgressFromTimeline(exoPlayerTimeline)
            } else if (exoPlayerTimeline.windowCount > 0) {
                extractProgressFromTimeline(exoPlayerTimeline)
            } else {
                Progress(0L, 0L, false)
            }
        } catch (e: Exception) {
            errorEvents.onNext(
                PridarelPlayerErrorEvent(PlayerErrorEvent.Type.NonFatal,
                    "Failed to get progress, exoplayer",
                    e
                )
            )
            return Progress(0L, 0L, false)

        }
    }

    // Measures audiobook progress across the whole book: the current chapter's start plus the
    // position inside that chapter, against the book total. Example: a chapter start of 60,000 ms
    // and a position of 15,000 ms give 75,000 ms. With no player or an empty timeline, the last
    // emitted progress is returned unchanged. The result is never live.
    fun extractSuplaPlusMediaProgressFromTimeline(timeline: Timeline): Progress {
        return player?.let { safePlayer ->
            if (timeline.isEmpty) {
                progress.value
            } else {
                val window = Timeline.Window()
                timeline.getWindow(safePlayer.currentWindowIndex, window)
                val chapterDurationInfo = window.getTagAsChapterDurationInfo()
                val windowCurrentProgress = safePlayer.currentPosition.toInt()
                val progressCurrent =
                    chapterDurationInfo.start + windowCurrentProgress
                val progressMax = chapterDurationInfo.totalDuration
                val live = false

                Progress(
                    progressCurrent,
                    progressMax,
                    live
                )
            }
        } ?: progress.value
    }

    // Only the last window is checked. A non-seekable window yields zero progress with live set to
    // false.
    fun extractProgressFromTimeline(timeline: Timeline): Progress {
        val window = Timeline.Window()
        timeline.getWindow(timeline.windowCount - 1, window)
        val isSeekable = window.isSeekable
        if (isSeekable) {
            return extractSeekableProgressFromPlayer(window)
        }
        return Progress(0L, 0L, isSeekable)
    }

    // Reads the duration and position from the player, not from the window. Unset values, or a
    // live duration under 5 minutes, give 0/0, and a negative position is clamped to 0. When the
    // stream is live and close to the live edge, current is reported as the full duration.
    // Example: duration 1,200,000, default position 1,190,000 and position 1,185,000 give a
    // current of 1,200,000.
    fun extractSeekableProgressFromPlayer(window: Timeline.Window): Progress {
        val live = window.isDynamic
        var duration = player?.duration ?: 0L
        var position = player?.currentPosition ?: 0L
        if (position == C.TIME_UNSET || duration == C.TIME_UNSET ||
            isNonSeekableLive(live, duration) /* A live stream with no prefetched
                                                  stuff. */) {
            duration = 0L
            position = 0L
        }
        val current = if (position < 0) 0L else position
        return Progress(
            if (live && isCloseToLive(current, window)) duration else current,
            duration,
            live
        )
    }

    // 300,000 ms is 5 minutes. A live stream with less than that is treated as having no seekable
    // range.
    fun isNonSeekableLive(live: Boolean, duration: Long): Boolean =
            live && duration < 300000

    // The comparison is strict, so a position exactly 10 s before the default position is not
    // close.
    fun isCloseToLive(position: Long, window: Timeline.Window): Boolean {
        return position > window.defaultPositionMs - liveSeekThreshold
    }

    /**
     * seeking and startTime
     */

    fun progressPositionToWindowPosition(currentProgress: Progress, originalPositionMs: Long) : Long {
        // For live progress, the target's distance from the end of the progress range is re-based
        // on the window's default position, but only when that default lies behind the player's
        // current position. Otherwise, and for all non-live content, the target passes through
        // unchanged. Example: max 1,200,000, target 900,000 and default 1,190,000 give 890,000.
        // Any exception, including a missing player, is reported as NonFatal and returns the
        // target.
        return if (currentProgress.live) {
            try {
                val timeline = player!!.currentTimeline
                val window = Timeline.Window()
                timeline.getWindow(timeline.windowCount - 1, window)

                val windowDefaultPositionMs = window.defaultPositionMs
                val exoPlayerCurrentPosition = player!!.currentPosition

                if (windowDefaultPositionMs < exoPlayerCurrentPosition) {
                    window.defaultPositionMs - (currentProgress.max - originalPositionMs)
                } else {
                    originalPositionMs
                }
            } catch (e: Exception) {
                errorEvents.onNext(
                    PridarelPlayerErrorEvent(
                        PlayerErrorEvent.Type.NonFatal,
                        "Failed to map progress position to window position, exoplayer",
                        e
                    )
                )
                originalPositionMs
            }
        } else {
            originalPositionMs
        }
    }

    // Example: a max of 1,200,000 and a target of 1,195,000 give 1,190,000 < 1,195,000, so this
    // live seek becomes seekToLive. Non-live seeks never qualify.
    fun isSeekToLiveSeek(positionMs: Long, seekProgress: Progress): Boolean {
        val seekingToTheEnd = seekProgress.max - liveSeekThreshold < positionMs
        return seekProgress.live && seekingToTheEnd
    }

    // Emits the target as progress before the player moves. It then re-prepares media cleared by
    // an ad stop; that path seeks to the start time, and the seek below runs after it and replaces
    // that position. Audiobooks seek by chapter; all other content seeks by the mapped window
    // position.
    fun doSeek(progressNow: Progress, seekValue: Long) {
        progress.onNext(
            Progress(seekValue, progressNow.max, progressNow.live)
        )
        setLastMediaToPlayerIfNeeded()
        if (latestLoadContext.mediaConfiguration.isAudioBook) {
            seekSuplaPlusBook(seekValue)
        } else {
            val seekPosition = progressPositionToWindowPosition(progressNow, seekValue)
            player?.seekTo(seekPosition)
        }
    }

    /**
     * Initial seek
     */

    fun seekToStartTime(loadContext: LoadContext) {
        // Live content seeks by timestamp or offset and reports zero progress marked live. Other
        // content seeks by chapter or plain offset and reports the offset (0 for a timestamp
        // start) against durationS converted to ms.
        Timber.i("seeking to: ${loadContext.startTime}")
        if (loadContext.mediaConfiguration.isLive) {
            seekLiveToStartTime(loadContext.startTime)
            progress.onNext(Progress(current = 0, max = 0, live = true))
        } else {
            if (loadContext.mediaConfiguration.isAudioBook) {
                seekSuplaPlusBookToStartTime(loadContext)
            } else {
                seekVodToStartTime(loadContext.startTime)
            }

            progress.onNext(
                Progress(
                    current = when (loadContext.startTime) {
                        is ContentStartTime.OffsetFromStart -> loadContext.startTime.offsetFromStartMs
                        is ContentStartTime.DateTimeTimestamp -> 0L
                    },
                    max = TimeUnit.SECONDS.toMillis(loadContext.mediaConfiguration.durationS),
                    live = loadContext.mediaConfiguration.isLive
                )
            )
        }
    }

    // A timestamp start, a zero offset and a negative offset all start from the default position.
    fun seekVodToStartTime(contentStartTime: ContentStartTime) {
        val offsetFromStart = when (contentStartTime) {
            is ContentStartTime.OffsetFromStart -> contentStartTime.offsetFromStartMs
            is ContentStartTime.DateTimeTimestamp -> 0L
        }
        if (offsetFromStart > 0) {
            player?.seekTo(offsetFromStart)
        } else {
            player?.seekToDefaultPosition()
        }
    }

    // Seeks a live stream to a wall-clock timestamp or a plain offset. A non-zero timestamp is
    // converted as in seekToDateTimeTimestampIfNeeded: a default position of 3,600,000 ms and a
    // timestamp 60,000 ms ago give 3,540,000. An empty timeline, or a placeholder window with no
    // default position, parks the timestamp instead. A zero timestamp, a zero offset or an
    // out-of-range result falls back to the default position.
    fun seekLiveToStartTime(contentStartTime: ContentStartTime) {
        if (contentStartTime is ContentStartTime.DateTimeTimestamp &&
                contentStartTime.timestampMs != 0L) {

            val timeline = player?.currentTimeline

            if (timeline != null && timeline.isEmpty) {
                // timeline has not yet updated; save timestamp and continue
                Timber.i("timeline is null, attempting to seek when timeline updates")
                seekToLiveTimestampMsWhenTimelineUpdates = contentStartTime.timestampMs
                return
            } else if (timeline != null) {
                val window = timeline.getWindow(player?.currentWindowIndex ?: 0, Timeline.Window())
                val defaultPositionMs = window.defaultPositionMs
                if (defaultPositionMs == C.TIME_UNSET || defaultPositionMs == 0L) {
                    // A placeholder window means the real timeline has not arrived yet, so the
                    // seek is deferred. A real window without a default position gives no usable
                    // reference.
                    if (window.isPlaceholder) {
                        Timber.i("window is placeholder, attempting to seek when timeline updates")
                        seekToLiveTimestampMsWhenTimelineUpdates = contentStartTime.timestampMs
                        return
                    } else {
                        Timber.e("defaultposition is unset, seeking to default position")
                        player?.seekToDefaultPosition()
                        return
                    }
                } else {
                    val seekPosition = defaultPositionMs - (Instant.now().millis - contentStartTime.timestampMs)
                    if (seekPosition < 0 || window.durationMs <= seekPosition) {
                        Timber.e("timestamp is outside the window, seeking to default position")
                        player?.seekToDefaultPosition()
                        return
                    } else {
                        Timber.i("Seeking to ${Instant.ofEpochMilli(contentStartTime.timestampMs).toDateTime()}")
                        player?.seekTo(seekPosition)
                        return
                    }
                }
            } else {
                // Reached only when there is no player, since currentTimeline comes from the
                // player; the call then does nothing.
                Timber.e("timeline is null, seeking to default position")
                player?.seekToDefaultPosition()
                return
            }
        } else if (contentStartTime is ContentStartTime.OffsetFromStart &&
            contentStartTime.offsetFromStartMs != 0L) {
            Timber.i("Seeking to ${contentStartTime.offsetFromStartMs}ms")
            player?.seekTo(contentStartTime.offsetFromStartMs)
            return
        }
        Timber.e("no proper startTime available, seeking to default position")
        player?.seekToDefaultPosition()
    }

    // Makes the same playlist choice as createAudioBookMediaSource, so segment i matches window i.
    fun seekSuplaPlusBookToStartTime(loadContext: LoadContext) {
        if (
            !isValidSeekForSuplaPlusAudioBook(loadContext)
        ) {
            player?.seekToDefaultPosition()
            return
        }
        val mediaSegments = loadContext.mediaConfiguration.let {
            it.audioBookPlaylist.ifEmpty { it.audioBookSamplePlaylist }
        }
        // The cast holds because isValidSeekForSuplaPlusAudioBook passes only OffsetFromStart
        // start times.
        val seekValue = (loadContext.startTime as ContentStartTime.OffsetFromStart).offsetFromStartMs

        var currentTimeStartMs = 0L

        // find the chapter containing the start offset; no seek if it is beyond the last chapter
        for ((position, bookSegment) in mediaSegments.withIndex()) {
            // Example: segments of 600 s and 900 s with a start of 700,000 ms. The first ends at
            // 600,000 and the second at 1,500,000, so the seek goes to window 1 at 100,000 ms. A
            // start exactly at a segment's end lands at the end of that segment, not at the start
            // of the next.
            val currentTimeEndMs = currentTimeStartMs + bookSegment.second * 1000L

            if (seekValue <= currentTimeEndMs) {
                val offsetPositionMs = seekValue - currentTimeStartMs
                player?.seekTo(position, offsetPositionMs)
                break
            }
            currentTimeStartMs = currentTimeEndMs
        }
    }

    // True only for a non-zero OffsetFromStart on audiobook content. Anything else makes the
    // caller seek to the default position.
    fun isValidSeekForSuplaPlusAudioBook(loadContext: LoadContext): Boolean {
        val contentStartTime = loadContext.startTime

        if (contentStartTime !is ContentStartTime.OffsetFromStart) {
            return false
        }

        if (contentStartTime.offsetFromStartMs == 0L) {
            return false
        }

        if (!loadContext.mediaConfiguration.isAudioBook) {
            return false
        }
        return true
    }

    // Finds the first window whose chapter end is at or after the target and seeks inside it,
    // using the tags set by createAudioBookMediaSource. A window without a ChapterDurationInfo tag
    // reads as 0..0 and matches only targets of 0 or less. A target past the last chapter causes
    // no seek. Exceptions, including a missing player through !!, are reported as NonFatal.
    fun seekSuplaPlusBook(seekValue: Long) {
        try {
            val timeline = player!!.currentTimeline

            for (index in 0 until timeline.windowCount) {
                val window = Timeline.Window()
                timeline.getWindow(index, window)
                val chapterDurationInfo = window.getTagAsChapterDurationInfo()

                if (seekValue <= chapterDurationInfo.end) {
                    val offsetPositionMs = seekValue - chapterDurationInfo.start // offset from the beginning of this chapter
                    player?.seekTo(index, offsetPositionMs)
                    break
                }
            }
        } catch (e: Exception) {
            errorEvents.onNext(
                PridarelPlayerErrorEvent(
                    PlayerErrorEvent.Type.NonFatal,
                    "Failed to seek supla plus book, seekValue: $seekValue",
                    e
                )
            )
        }
    }

    /**
     * Player states
     */

    fun onPlayerStateEnded() {
        // Stopping first removes the listener and clears the media, so progress is reset before
        // contentEnded is emitted. For video and plain audio, a later seek or resume re-prepares
        // the media.
        stopPlaybackAndFreeResourcesForAd()
        progress.onNext(Progress(0L, 0L, false))
        contentEnded.onNext(Unit)
    }

    // Buffering end and seek completion are reported before pause or resume.
    fun onPlayerStateReady(playWhenReady: Boolean) {
        checkIfNeedToSendBufferingEndEvent()
        checkIfSeekCompleted()
        if (playWhenReady) {
            onPlayerStateResume()
        } else {
            onPlayerStatePause()
        }
    }

    // IDLE with playback requested emits nothing.
    fun onPlayerStateIdle(playWhenReady: Boolean) {
        if (!playWhenReady) {
            onPlayerStatePause()
        }
    }

    fun onPlayerStatePause() {
        contentPaused.onNext(Unit)
    }

    fun onPlayerStateResume() {
        // On the first READY with playback requested, contentStarted is emitted before
        // contentResumed.
        checkIfContentFirstStart()
        contentResumed.onNext(Unit)
    }

    fun checkIfContentFirstStart() {
        if (!started.value) {
            started.onNext(true)
            contentStarted.onNext(Unit)
        }
    }

    fun checkIfSeekCompleted() {
        // Acts only while seekingNow reports an active seek, as seek() sets it, so other READY
        // transitions emit nothing here.
        if (seekingNow.value.seeking) {
            seekingNow.onNext(SeekEvent(false))
            seekCompleted.onNext(Unit)
        }
    }

    /**
     * video scaling
     */

    fun setVideoScaling(state: ExpandedScreen) {
        // Expanded fills the view and crops, while normal fits the whole frame. Both the view's
        // resize mode and the player's scaling mode are set, and each is skipped if its object is
        // absent.
        when (state) {
            ExpandedScreen.EXPANDED -> {
                playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            }
            ExpandedScreen.NORMAL -> {
                playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                player?.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT
            }
        }
    }
}
