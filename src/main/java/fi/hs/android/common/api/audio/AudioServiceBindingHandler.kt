/*
 * Click callbacks for audio controls: each receives the clicked View, and only onClickPlay also
 * names the PlaylistItem to start.
 */
package fi.hs.android.common.api.audio

import android.view.View

interface AudioServiceBindingHandler {
    fun onClickPlay(view: View, playlistItem: PlaylistItem)
    fun onTogglePlayPause(view: View)
    fun onClickNext(view: View)
    fun onClickPrev(view: View)
    fun onClickFastForward(view: View)
    fun onClickRewind(view: View)
}
