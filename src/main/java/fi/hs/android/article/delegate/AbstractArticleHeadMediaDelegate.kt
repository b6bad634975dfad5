/*
 * Binds the article head media row for an entitled user. It shows the main video or, failing that,
 * the main picture. Only a video gets a visible play icon, and tapping it opens the video screen.
 * The row data is visible only when there is a picture or a video thumbnail to show.
 */
package fi.hs.android.article.delegate

import android.app.Activity
import androidx.databinding.ViewDataBinding
import com.fenravo.android.extensions.activity
import com.fenravo.android.extensions.gone
import com.fenravo.android.extensions.visible
import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.Video
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.recyclerviewsegment.Visibility

abstract class AbstractArticleHeadMediaDelegate<B : ViewDataBinding>(
    private val componentProvider: ComponentProvider,
    inflater: BindingInflater<B>,
    wrapper: Wrapper
) :
    AbstractArticleHeadMediaDelegateBase<B>(
        inflater = inflater,
        wrapper = wrapper
    ) {

    /**
     * Fixed to true, so the base writes true into every bound row.
     */
    override val userIsEntitled = true

    override fun data(article: Article): AbstractArticleHeadMediaDelegateBase.Data =
        object : AbstractArticleHeadMediaDelegateBase.Data,
            ArticleDelegate.ArticleData by ArticleDelegate.articleData(article),
            Visibility by Visibility.create(
                // Display the element if we have either a main picture or a main video containing a thumbnail.
                article.mainPicture != null
                        || article.mainVideo?.thumbnail != null
            ) {}

    override fun onBindData(binding: B, data: AbstractArticleHeadMediaDelegateBase.Data) {
        super.onBindData(binding, data)
        // A video takes precedence when an article has both a video and a picture.
        binding.mediaVariable = data.article.mainVideo ?: data.article.mainPicture

        // Without a main video the play icon is hidden, so a recycled row from a video article
        // does not keep showing it.
        data.article.mainVideo?.let {
            loadVideo(binding, it, binding.root.activity)
        } ?: binding.playIconView.gone()
    }

    private fun loadVideo(binding: B, video: Video, activityOpt: Activity?) {
        binding.playIconView.visible()
        binding.playIconView.setOnClickListener {
            // Without an activity the tap does nothing, and so does a null intent from
            // createVideoActivityIntent.
            activityOpt?.apply {
                componentProvider.createVideoActivityIntent(this, video)?.let(this::startActivity)
            }
        }
    }
}
