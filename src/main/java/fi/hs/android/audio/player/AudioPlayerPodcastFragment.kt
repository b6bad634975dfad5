/*
 * Shows one podcast entry of the audio player: createFragment stores the title, text and picture
 * URL through the argumentStringOpt delegates, and onCreateView reads them back from those
 * delegates and hands them to the inflated binding.
 */
package fi.hs.android.audio.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenravo.android.extensions.argumentStringOpt

import fi.hs.android.audio.databinding.AudioPlayerPodcastFragmentBinding
import fi.hs.android.common.fragments.SnapFragment

internal class AudioPlayerPodcastFragment : SnapFragment() {
  private var title: String? by argumentStringOpt()
  private var text: String? by argumentStringOpt()
  var pictureUrl: String? by argumentStringOpt()

  /**
   * There is no scrollable content here, so this request does nothing.
   */
  override fun smoothScrollToTop() = Unit

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
      AudioPlayerPodcastFragmentBinding.inflate(inflater, container, false).also {
        it.title = title
        it.text = text
        it.pictureUrl = pictureUrl
      }.root

  companion object {
    /**
     * Values go through the delegates after construction, so they are already set when
     * onCreateView later reads them.
     */
    fun createFragment(title: String?, text: String?, pictureUrl: String?) = AudioPlayerPodcastFragment().also {
      it.title = title
      it.text = text
      it.pictureUrl = pictureUrl
    }
  }
}
