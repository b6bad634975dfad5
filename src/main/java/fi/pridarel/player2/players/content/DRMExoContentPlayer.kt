/*
 * Plays Widevine-protected content. createPlayerInstance builds the ExoPlayer only when the load
 * context carries a successful DRM token, and it creates the license callback from the token's
 * license server URL. drmSessionManagerProvider then builds a session manager from that callback
 * for each media item, so the player must be created before a DASH source asks for one. The media
 * source comes from the token's media locator URL and is kept, so resume and seeks can re-prepare
 * it after the base class empties the player for an ad. releaseVideo drops the source, the
 * callback and the session manager, which makes needToRefreshPlaybackTokens true.
 */
package fi.pridarel.player2.players.content

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.core.gatling.data.DrmToken
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.player2.players.businesslogic.PridarelPlayerErrorEvent
import fi.pridarel.player2.players.domain.LoadContext

import timber.log.Timber

/**
 * An implementation of ContentPlayer that uses ExoPlayer for video/audio playback and handles widewine DRM.
 * @see ContentPlayer
 */
class DRMExoContentPlayer(
    context: Context,
    exoPlayerInitHelper: ExoPlayerInitHelper,
    pridarelEnv: PridarelEnv
) :
    AbstractExoContentPlayer(context, exoPlayerInitHelper, pridarelEnv) {

    /**
     * The last source handed to preparePlayerWithMediaSource. setLastMediaSourceToPlayer
     * re-prepares it, and null makes needToRefreshPlaybackTokens true.
     */
    private var currentMediaSource: MediaSource? = null
    /**
     * Built from the token on the first createPlayerInstance after a release. The provider
     * dereferences it with !!, so requesting a session manager while it is null throws.
     */
    private var drmCallback: HttpMediaDrmCallback? = null
    /**
     * The most recent session manager from the provider. The previous one is released when it is
     * replaced, and the current one is released in releaseVideo.
     */
    private var drmSessionManager: DefaultDrmSessionManager? = null

    /**
     * A getter, so every read creates a new provider object. The base class reads it when it
     * builds a DASH source.
     */
    override val drmSessionManagerProvider: DrmSessionManagerProvider
        get() = object : DrmSessionManagerProvider {
            // Each call opens a Widevine media DRM, forced to security level L3 when the
            // environment option asks for it. It then builds a prepared session manager that keeps
            // sessions alive for 350,000 ms. If the device cannot create the Widevine DRM, an
            // error is reported and DRM_UNSUPPORTED is returned.
            override fun get(mediaItem: MediaItem): DrmSessionManager {
                var frameworkMediaDrm: FrameworkMediaDrm? = null
                try {
                    frameworkMediaDrm = FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID)
                } catch (e: UnsupportedDrmException) {
                    errorEvents.onNext(
                        PridarelPlayerErrorEvent(
                            PlayerErrorEvent.Type.PlaybackError,
                            message = "Failed to init DRM scheme. Device is not capable of playing Widevine.",
                            throwable = e
                        )
                    )
                }
                if (frameworkMediaDrm == null) {
                    return DrmSessionManager.DRM_UNSUPPORTED
                }
                val mediaDrm: FrameworkMediaDrm = frameworkMediaDrm
                if (pridarelEnv.options.videoCompatibilityForceDRMLevel3) {
                    mediaDrm.setPropertyString("securityLevel", "L3")
                }
                val sessionManager =
                    DefaultDrmSessionManager.Builder().setUuidAndExoMediaDrmProvider(
                        C.WIDEVINE_UUID
                    ) {
                        mediaDrm
                    }
                        .setSessionKeepaliveMs(350000)
                        .build(drmCallback!!)
                sessionManager.prepare()
                // The old manager is released only after the new one is prepared. The new one is
                // stored for releaseVideo and needToRefreshPlaybackTokens.
                drmSessionManager?.release()
                drmSessionManager = sessionManager
                return sessionManager
            }
        }

    /**
     * Builds nothing unless the token is a success; an error token only reports a PlaybackError.
     * An existing player is kept and reported rather than replaced, so releaseVideo has to run
     * before this can build a new one.
     */
    override fun createPlayerInstance(loadContext: LoadContext) {
        val drmToken = loadContext.drmToken
        if (drmToken is DrmToken.Success) {
            // isPlayingVideo reads latestLoadContext, which load sets before this runs.
            val lc = if (isPlayingVideo()) {
                videoLoadControl
            } else {
                audioLoadControl
            }

            if (player != null) {
                errorEvents.onNext(
                    PridarelPlayerErrorEvent(
                        PlayerErrorEvent.Type.PlaybackError,
                        message = "Reinitializing same DRM player again. Release contentplayer before calling this again"
                    )
                )
                return
            }

            // An existing callback is kept, so a new license URL takes effect only after
            // releaseVideo clears the old one.
            if (drmCallback == null) {
                drmCallback = HttpMediaDrmCallback(
                    drmToken.widewineLicenseServerUrl,
                    DefaultHttpDataSource.Factory().setUserAgent(
                        System.getProperty("http.agent") ?: ""
                    )
                )
            }

            var frameworkMediaDrm: FrameworkMediaDrm? = null

            // If the device cannot create a Widevine DRM, the error is reported and no player is
            // built, leaving player null.
            try {
                frameworkMediaDrm = FrameworkMediaDrm.newInstance(C.WIDEVINE_UUID)
            } catch (e: UnsupportedDrmException) {
                errorEvents.onNext(
                    PridarelPlayerErrorEvent(
                        PlayerErrorEvent.Type.PlaybackError,
                        message = "Failed to init DRM scheme. Device is not capable of playing Widevine.",
                        throwable = e
                    )
                )
                return
            }

            if (pridarelEnv.options.videoCompatibilityForceDRMLevel3) {
                frameworkMediaDrm!!.setPropertyString("securityLevel", "L3")
            }

            // Media usage with the movie content type. The true argument below lets ExoPlayer
            // handle audio focus.
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(C.USAGE_MEDIA)
                .setContentType(C.CONTENT_TYPE_MOVIE)
                .build()

            player = ExoPlayer.Builder(context, exoPlayerInitHelper.renderersFactory)
                .setLoadControl(lc)
                .setTrackSelector(exoPlayerInitHelper.trackSelector)
                .setAudioAttributes(audioAttributes, true)
                .build().also { exoPlayer ->
                    exoPlayer.addListener(this)
                    // A muted load context starts at volume 0.
                    exoPlayer.volume = if (loadContext.muted) 0f else 1f
                    Timber.i("Player instance ready")
                }
        } else if (drmToken is DrmToken.Error) {
            errorEvents.onNext(
                PridarelPlayerErrorEvent(
                    PlayerErrorEvent.Type.PlaybackError,
                    message = "Invalid Drm token: ${drmToken.message ?: "null message"}"
                )
            )
        }
    }

    /**
     * Progress is read before any re-preparation. When cleared media is restored,
     * setLastMediaSourceToPlayer has already started playback and seeked, so the rest is skipped.
     * A live stream with no progress range moves to the default position before the view and
     * scaling are restored and playback starts.
     */
    override fun resume() {
        Timber.i("resume")
        val progress = progressNow()

        if (setLastMediaToPlayerIfNeeded()) {
            return
        }

        if (progress.live && progress.max == 0L) {
            player?.seekToDefaultPosition()
        }

        initPlayerViewIfNeeded()
        // Re-apply video scaling when player gets resumed.
        setVideoScaling(expandedState)

        if (player?.playWhenReady != true) {
            player?.playWhenReady = true
        }
    }

    /**
     * super runs first, so the player is released before the DRM state. Clearing that state makes
     * needToRefreshPlaybackTokens true and lets the next createPlayerInstance build a fresh
     * callback.
     */
    override fun releaseVideo() {
        super.releaseVideo()
        currentMediaSource = null
        drmCallback = null
        drmSessionManager?.release()
        drmSessionManager = null
    }

    /**
     * Re-prepares the kept source while the configuration is valid. Otherwise, a DRM error token
     * is reported as a PlaybackError, and any other token leads to a NonFatal report and a freshly
     * built source. Every prepare path starts playback and seeks to the context's live or VOD
     * start time.
     */
    override fun setLastMediaSourceToPlayer() {
        Timber.i("Resetting mediasource")
        val loadContext = latestLoadContext
        if (currentMediaSource != null && loadContext.mediaConfiguration.isValidContent) {
            val mediaSource = currentMediaSource!!
            preparePlayerWithMediaSource(mediaSource)

            player?.playWhenReady = true

            if (loadContext.mediaConfiguration.isLive) {
                seekLiveToStartTime(loadContext.startTime)
            } else {
                seekVodToStartTime(loadContext.startTime)
            }
        } else {
            if (loadContext.drmToken is DrmToken.Error) {
                errorEvents.onNext(
                    PridarelPlayerErrorEvent(
                        PlayerErrorEvent.Type.PlaybackError,
                        message = "DRM: No valid last media available"
                    )
                )
            } else {
                errorEvents.onNext(
                    PridarelPlayerErrorEvent(
                        PlayerErrorEvent.Type.NonFatal,
                        message = "DRM: Falling back to possibly invalid mediasource"
                    )
                )
                preparePlayerWithMediaSource(createMediaSource(loadContext))

                player?.playWhenReady = true

                if (loadContext.mediaConfiguration.isLive) {
                    seekLiveToStartTime(loadContext.startTime)
                } else {
                    seekVodToStartTime(loadContext.startTime)
                }
            }
        }
    }

    /**
     * Only a successful token supplies the media locator URL. The current session manager is
     * passed along, and the DRM provider is applied in the DASH branch of the base method.
     */
    override fun createMediaSource(loadContext: LoadContext): MediaSource {
        val drmToken = loadContext.drmToken
        val mediaLocatorUrl = if (drmToken is DrmToken.Success) {
            drmToken.mediaLocatorUrl
        } else {
            ""
        }
        val uriForMediaSource: Uri = Uri.parse(mediaLocatorUrl)
        return createMediaSource(
            loadContext = loadContext,
            uri = uriForMediaSource,
            drmSessionManager = drmSessionManager
        )
    }

    /**
     * Resets playback to the start of the new source. With no player, the source is still kept for
     * later.
     */
    override fun preparePlayerWithMediaSource(mediaSource: MediaSource) {
        currentMediaSource = mediaSource
        player?.setMediaSource(currentMediaSource!!, true)
        player?.prepare()
        Timber.i("mediasource ready")
    }

    /**
     * True until a source has been prepared and the provider has built a session manager, and true
     * again after releaseVideo.
     */
    override fun needToRefreshPlaybackTokens() = currentMediaSource == null || drmSessionManager == null
}
