/*
 * Registers two singletons in the dependency module: an audio status implementation and a binding
 * handler that turns view click callbacks into AudioService calls. Each handler method takes the
 * context from the clicked view and forwards to the matching AudioService entry point. Rewind and
 * fast-forward both move by a fixed 15 seconds.
 */
package fi.hs.android.audioservice.koin

import android.content.Context
import android.view.View
import com.fenravo.android.koin.snapModule
import com.fenravo.android.pass
import com.fenravo.android.time.seconds
import fi.hs.android.audioservice.AudioService
import fi.hs.android.audioservice.AudioServiceStatusImpl
import fi.hs.android.common.api.audio.ArticlePlaylistItem
import fi.hs.android.common.api.audio.AudioServiceBindingHandler
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.PlaylistItem

val audioServiceModule = snapModule {
    single<AudioServiceStatus> { AudioServiceStatusImpl() }
    single<AudioServiceBindingHandler> { createAudioServiceBindingHandler() }
}

private fun createAudioServiceBindingHandler() = object : AudioServiceBindingHandler {
    override fun onClickPlay(view: View, playlistItem: PlaylistItem) {
        // Only article playlist items start playback by their id. Any other kind of playlist item
        // does nothing.
        if (playlistItem is ArticlePlaylistItem) {
            AudioService.play(view.context, playlistItem.id)
        } else pass
    }

    override fun onClickPrev(view: View) {
        AudioService.prev(view.context)
    }

    override fun onClickNext(view: View) {
        AudioService.next(view.context)
    }

    override fun onClickRewind(view: View) {
        // The seek step is hard-coded here and matches the fast-forward step below, so a change to
        // one should be applied to both.
        AudioService.rewind(view.context, 15.seconds)
    }

    override fun onClickFastForward(view: View) {
        AudioService.fastForward(view.context, 15.seconds)
    }

    override fun onTogglePlayPause(view: View) {
        AudioService.togglePlayPause(view.context)
    }
}
