/*
 * Plays live streams, on-demand video, audiobooks and podcasts through one ExoPlayer instance.
 * createPlayerInstance builds that player once and registers this object as its listener.
 * setLastMediaSourceToPlayer turns latestLoadContext into a source through createMediaSource,
 * prepares the player with it, starts playback and seeks according to content type. resume
 * reapplies the last media if needed and restarts playback. Failures and position jumps go out on
 * the errorEvents and positionDiscontinuity streams.
 */
package fi.pridarel.player2.players.content

import android.content.Context
import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.MediaSource

import fi.pridarel.core.base.utils.PlayerErrorEvent
import fi.pridarel.core.player.PridarelEnv
import fi.pridarel.player2.players.PositionDiscontinuityEvent
import fi.pridarel.player2.players.businesslogic.PridarelPlayerErrorEvent
import fi.pridarel.player2.players.domain.LoadContext

import timber.log.Timber

class NormalExoContentPlayer(
    context: Context,
    exoPlayerInitHelper: ExoPlayerInitHelper,
    pridarelEnv: PridarelEnv
) :
    AbstractExoContentPlayer(context, exoPlayerInitHelper, pridarelEnv) {

    /**
     * Podcast episodes skip the playback token refresh, while every other content type asks for
     * it.
     */
    override fun needToRefreshPlaybackTokens(): Boolean {
        return !(latestLoadContext.mediaConfiguration.isPodcastEpisode)
    }

    override fun resume() {
        Timber.i("resume")
        val progress = progressNow()

        setLastMediaToPlayerIfNeeded()

        // When progress reports a live stream with a max of 0, the player jumps to its default
        // position before playback restarts.
        if (progress.live && progress.max == 0L) {
            player?.seekToDefaultPosition()
        }

        contentContainer?.post { initPlayerViewIfNeeded() }

        setVideoScaling(expandedState)

        if (player?.playWhenReady == false) {
            player?.playWhenReady = true
        }
    }

    override fun setLastMediaSourceToPlayer() {
        val loadContext = latestLoadContext
        if (!loadContext.mediaConfiguration.isValidContent) {
            errorEvents.onNext(PridarelPlayerErrorEvent(PlayerErrorEvent.Type.PlaybackError,
                "No valid last media available"))
            return
        }

        val mediaSource = createMediaSource(loadContext)
        preparePlayerWithMediaSource(mediaSource)

        player?.playWhenReady = true

        // Seeks are checked in the order live, then audiobook, then on-demand, so a live audiobook
        // takes the live path.
        if (loadContext.mediaConfiguration.isLive) {
            seekLiveToStartTime(loadContext.startTime)
        } else if (loadContext.mediaConfiguration.isAudioBook) {
            seekSuplaPlusBookToStartTime(loadContext)
        } else {
            seekVodToStartTime(loadContext.startTime)
        }

    }

    override fun createMediaSource(loadContext: LoadContext): MediaSource {
        // Audiobook is checked before podcast, so content flagged as both gets the audiobook
        // source; everything else plays from playlistUrl.
        val mediaSource: MediaSource = if (loadContext.mediaConfiguration.isAudioBook) {
            createAudioBookMediaSource(loadContext)
        } else if (loadContext.mediaConfiguration.isPodcastEpisode) {
            createPodcastMediaSource(loadContext)
        } else {
            if (loadContext.mediaConfiguration.playlistUrl.isBlank()) {
                errorEvents.onNext(PridarelPlayerErrorEvent(PlayerErrorEvent.Type.PlaybackError, "Playlist Url is blank"))
            }
            createMediaSource(loadContext, Uri.parse(loadContext.mediaConfiguration.playlistUrl), null)
        }
        return mediaSource
    }

    override fun preparePlayerWithMediaSource(mediaSource: MediaSource) {
        player?.setMediaSource(mediaSource, true)
        player?.prepare()
    }

    override fun createPlayerInstance(loadContext: LoadContext) {
        // The load control is used only when the player is first built, so later calls keep the
        // original buffering settings even if the media type changes.
        val loadControl = if (isPlayingVideo()) videoLoadControl else audioLoadControl

        if (player == null) {
            // Supla builds skip the explicit media audio attributes and the audio focus handling
            // that other builds enable.
            if (pridarelEnv.isSupla) {
                player = ExoPlayer.Builder(context, exoPlayerInitHelper.renderersFactory)
                    .setTrackSelector(exoPlayerInitHelper.trackSelector)
                    .setLoadControl(loadControl)
                    .build()
            } else {
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.CONTENT_TYPE_MOVIE)
                    .build()
                player = ExoPlayer.Builder(context, exoPlayerInitHelper.renderersFactory)
                    .setTrackSelector(exoPlayerInitHelper.trackSelector)
                    .setLoadControl(loadControl)
                    .setAudioAttributes(audioAttributes, true)
                    .build()
            }

            player?.addListener(this)
        }
        // Volume is applied on every call, so a reused player follows the current muted flag.
        player?.volume = if (loadContext.muted) 0f else 1f
    }

    override fun onPositionDiscontinuity(reason: Int) {
        // The window index falls back to C.INDEX_UNSET when no player exists.
        positionDiscontinuity.onNext(PositionDiscontinuityEvent(reason, player?.currentWindowIndex ?: C.INDEX_UNSET))
    }
}
