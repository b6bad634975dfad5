/*
 * Turns the audio playlist into pager pages: the playlist is read once from the status service
 * when the adapter is built, and each position becomes a fragment chosen by the item's type, with
 * articles built from their id and podcasts from their title, text and picture URL.
 */
package fi.hs.android.audio.player

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.audio.ArticlePlaylistItem
import fi.hs.android.common.api.audio.AudioServiceStatus
import fi.hs.android.common.api.audio.PlaylistItem
import fi.hs.android.common.api.audio.PodcastPlaylistItem

internal class AudioPlayerPagerAdapter(fm: FragmentManager, statusService: AudioServiceStatus) :
  FragmentStatePagerAdapter(fm) {
  private var items: List<PlaylistItem> = statusService.playlist

  override fun getCount(): Int = items.size

  /**
   * The when is used as an expression without an else, so it must cover every PlaylistItem type
   * the compiler knows.
   */
  override fun getItem(position: Int): Fragment = items[position].let {
    when (it) {
      is ArticlePlaylistItem -> AudioPlayerArticleFragment.createFragment(
          ArticleId(
              it.id
          )
      )
      is PodcastPlaylistItem -> AudioPlayerPodcastFragment.createFragment(
          it.title.toString(),
          it.playlistText.toString(), it.pictureUrl
      )
    }
  }
}
