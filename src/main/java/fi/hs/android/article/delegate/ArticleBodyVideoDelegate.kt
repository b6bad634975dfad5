/*
 * Binds an article body video into its layout and makes the play icon open a video screen. Binding
 * sets the video and article id variables, then installs a click listener that asks the component
 * provider for an intent built from the hosting activity and the video.
 */
package fi.hs.android.article.delegate

import com.fenravo.android.extensions.activity
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleBodyVideoBinding
import fi.hs.android.common.api.model.Video
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

class ArticleBodyVideoDelegate(
    private val componentProvider: ComponentProvider,
    wrapper: Wrapper
) : ArticleDelegate<ArticleBodyVideoDelegate.Data, ArticleBodyVideoBinding>(ArticleBodyVideoBinding::inflate, wrapper) {

    /**
     * Hashes on crossbowId when it is non-null, otherwise on id.
     */
    class Data(val articleId: String, val video: Video) : HashCode by hashCodeOf(video.crossbowId ?: video.id)

    override fun onBindData(binding: ArticleBodyVideoBinding, data: Data) {

        val video = data.video
        binding.video = video
        binding.articleId = data.articleId

        binding.playIcon.setOnClickListener {
            // Clicks do nothing when the root view has no activity or the provider returns no
            // intent.
            binding.root.activity?.let { activity ->
                val videoActivityIntent = componentProvider.createVideoActivityIntent(activity, video)
                if (videoActivityIntent != null) {
                    activity.startActivity(videoActivityIntent)
                }
            }
        }
    }
}
