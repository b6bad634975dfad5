/*
 * Binds one row of a generic teaser list: the row's wrapper gets its pixel width from a dimension
 * resource when the binding is set up, and each bind passes the row's Data to the layout and wires
 * a click that opens the article. Data holds the services and list context that a click needs, and
 * only turns them into a NewsSegment.Data when the row is clicked.
 */
package fi.hs.android.news.segment

import android.view.ViewGroup
import com.fenravo.android.extensions.context
import com.fenravo.android.extensions.layoutParamsWidth
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.SavedArticlesService
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Teaser
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.common.api.providers.DialogProvider
import fi.hs.android.common.api.providers.FileChooserListener
import fi.hs.android.news.NewsSegment
import fi.hs.android.news.databinding.NewsListGenericItemBinding
import fi.hs.android.news.onArticleClickAction
import fi.hs.android.recyclerviewsegment.BindingDelegate
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

class GenericListItemDelegate(
    private val layoutWidth: Int,
) : BindingDelegate<GenericListItemDelegate.Data, NewsListGenericItemBinding>(NewsListGenericItemBinding::inflate) {

    override fun initBinding(root: ViewGroup, binding: NewsListGenericItemBinding) {
        super.initBinding(root, binding)
        // layoutWidth is a dimension resource id that is converted to pixels here. This runs at
        // setup and not in onBind, so every row made by one delegate shares that width.
        binding.layoutWrapper.layoutParamsWidth = binding.context.resources.getDimensionPixelSize(layoutWidth)
    }

    override fun onBind(binding: NewsListGenericItemBinding, value: Data) {
        with(binding) {
            showPicture = value.showPicture
            data = value
            // The NewsSegment data is built when the row is clicked, from the bound value and the
            // clicked view's context.
            layoutWrapper.setOnClickListener {
                val context = it.context
                onArticleClickAction(context, value.analytics, value.newsElementData())
            }
        }
    }

    /**
     * The hash code combines the teaser's hash with the zero-based index, so the same teaser at
     * two positions hashes differently.
     */
    class Data(
        val analytics: Analytics,
        private val componentProvider: ComponentProvider,
        private val dialogProvider: DialogProvider,
        private val safeLoginManager: SafeLoginManager,
        private val safe: Safe,
        private val savedArticlesService: SavedArticlesService,
        private val page: RemoteConfig.Page?,
        private val articleIds: List<ArticleId>?,
        private val articleSource: ArticleSource.Builder?,
        index: Int,
        val teaser: Teaser,
        val showPicture: Boolean,
        private val onTeaserClicked: (String) -> Unit,
        private val onFileChooserListener: FileChooserListener?,
    ) : HashCode by hashCodeOf(teaser.hashCode() + (index.hashCode())) {
        /**
         * This is a one-based label for display, so index 0 becomes "1".
         */
        val index: String = (index + 1).toString()

        /**
         * Only the page id is taken from the caller's article source, and the result is always an
         * OTHER source. The trailing lambda sends a generic_list analytics event with the index it
         * receives.
         */
        fun newsElementData(): NewsSegment.Data = NewsSegment.Data(
            analytics = analytics,
            componentProvider = componentProvider,
            dialogProvider = dialogProvider,
            safeLoginManager = safeLoginManager,
            safe = safe,
            savedArticlesService = savedArticlesService,
            page = page,
            laneItem = teaser,
            articleIds = articleIds,
            articleSource = ArticleSource.Builder.OTHER(articleSource?.pageId, true, ""),
            highlight = teaser.highlight,
            onTeaserClicked = onTeaserClicked,
            onFileChooserListener = onFileChooserListener,
        ) { _, _, index ->
            analytics.sendEvent(
                "generic_list", "open_article_from_list", index, "eventInfo"
            )
        }
    }
}
