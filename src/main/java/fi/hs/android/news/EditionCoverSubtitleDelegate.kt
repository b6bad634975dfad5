/*
 * Binds a plain string into the edition cover subtitle layout: BindingDelegate gets the inflater,
 * and onBind sets the subtitle.
 */
package fi.hs.android.news

import fi.hs.android.news.databinding.NewsEditionCoverSubtitleBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate

object EditionCoverSubtitleDelegate : BindingDelegate<String, NewsEditionCoverSubtitleBinding>(
        NewsEditionCoverSubtitleBinding::inflate
) {
    override fun onBind(binding: NewsEditionCoverSubtitleBinding, value: String) {
        binding.subtitle = value
    }
}
