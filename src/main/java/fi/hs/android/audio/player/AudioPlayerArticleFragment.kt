/*
 * Displays one article in the audio player. The article id comes from the fragment arguments and
 * is looked up in the article database when the view is created. Each lookup result sets the
 * binding's current article and error message: success clears the error, a network failure picks
 * its message by connectivity, not-ready shows nothing, and any other failure shows the generic
 * load error.
 */
package fi.hs.android.audio.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.fenravo.android.extensions.argumentString
import com.fenravo.android.extensions.connectivityManager

import fi.hs.android.audio.R
import fi.hs.android.audio.databinding.AudioPlayerArticleFragmentBinding
import fi.hs.android.common.isConnected
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.toArticleId
import fi.hs.android.common.api.db.ArticleDatabase
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.fragments.SnapFragment

import info.ljungqvist.yaol.android.observableField

import org.koin.android.ext.android.inject

class AudioPlayerArticleFragment : SnapFragment() {

    private val articleDb: ArticleDatabase by inject()

    /**
     * Read and written through argumentString() and converted with toArticleId(), so
     * createFragment must assign it before onCreateView runs.
     */
    private var articleId: ArticleId by argumentString().toArticleId()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = AudioPlayerArticleFragmentBinding.inflate(inflater, container, false)

        // The error message is set as a side effect inside map, so every new result updates both
        // bound values together.
        binding.currentArticle = articleDb.getArticle(articleId)
            .map { result ->
                when (result) {
                    is DbResult.Success -> {
                        binding.errorMessage = null
                        result.value
                    }
                    is DbResult.Failure.NetworkError -> {
                        // Unknown connectivity is treated like a connected device
                        binding.errorMessage = when (context?.connectivityManager?.isConnected) {
                            true, null -> context?.getString(R.string.generic_contentNetworkLoadError_description)
                            // Only a definite false from isConnected shows the check-your-network
                            // message.
                            false -> context?.getString(R.string.generic_contentLoadError_network_check_description)
                        }
                        null
                    }
                    is DbResult.Failure.NotReady -> null
                    else -> {
                        binding.errorMessage = context?.getString(R.string.generic_contentNetworkLoadError_description)
                        null
                    }
                }
            }.observableField()

        return binding.root
    }

    override fun smoothScrollToTop() {

    }

    companion object {
        fun createFragment(articleId: ArticleId): AudioPlayerArticleFragment {
            val fragment = AudioPlayerArticleFragment()
            // Assigned right after construction, before the fragment is attached.
            fragment.articleId = articleId
            return fragment
        }
    }
}
