/*
 * Extends the head-row delegate base so that the data it builds also records whether the article
 * has a byline. Date formatting, binding and the audio button stay in the base class.
 */
package fi.hs.android.article.delegate

import androidx.databinding.ViewDataBinding
import com.fenravo.android.extensions.isTrue
import fi.hs.android.article.Wrapper
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.config.RemoteConfig
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.ComponentProvider
import fi.hs.android.recyclerviewsegment.Visibility
import info.ljungqvist.yaol.Observable

/**
 * byLineAvailable is true only for a non-null byline of length above zero. A null byline makes the
 * safe-call chain yield null, which isTrue reduces to a Boolean, and an empty byline gives false.
 * The rows built here are created visible through Visibility.create(true).
 */
abstract class AbstractArticleHeadEditorsDateTtsDelegate<B : ViewDataBinding>(
    componentProvider: ComponentProvider,
    remoteConfigComponent: Observable<out RemoteConfig>,
    analytics: Analytics,
    inflater: BindingInflater<B>,
    wrapper: Wrapper
) : AbstractArticleHeadEditorsDateTtsDelegateBase<B>(
    componentProvider = componentProvider,
    remoteConfigComponent = remoteConfigComponent,
    analytics = analytics,
    inflater = inflater,
    wrapper = wrapper
) {
    /**
     * In addition to [AbstractArticleHeadEditorsDateTtsDelegateBase.data], add byLineAvailable to Data
     */
    override fun data(article: Article, id: Any): ArticleDefaultDelegate.Data = BylineData(
        article = article,
        id = id,
        byLineAvailable = article.byLine?.length?.let { it > 0 }.isTrue()
    )
}

/**
 * The default data of a head row, with whether the article has a byline.
 */
private data class BylineData(
    override val article: Article,
    val id: Any,
    val byLineAvailable: Boolean,
) : ArticleDefaultDelegate.Data, Visibility by Visibility.create(true)
