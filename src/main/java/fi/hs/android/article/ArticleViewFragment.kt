/*
 * Shows a single article whose data and loading state come lazily from the injected database by
 * article id. An initial non-forced reload runs on first creation, and pull-to-refresh forces a
 * reload of both the article and the segment.
 */
package fi.hs.android.article

import android.os.Bundle
import com.fenravo.android.runInUi
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.db.ArticleDatabase
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.db.reload
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.DataBindingComponentsProvider
import info.ljungqvist.yaol.Observable
import org.koin.android.ext.android.inject

/**
 * Individual article view fragment.
 */
class ArticleViewFragment : AbstractArticleViewFragment(
    usesResponsive = false
) {

    private val articleDb: ArticleDatabase by inject()

    private val bindingComponentsProvider: DataBindingComponentsProvider by inject()

    /**
     * Created on first access, so articleId is read when the observable is first needed rather
     * than at construction.
     */
    override val article: Observable<DbResult<Article>> by lazy { articleDb.getArticle(articleId) }

    override val isArticleLoadingObservable: Observable<Boolean> by lazy {
        articleDb.isArticleLoading(articleId)
    }

    override val dataBindingComponent: Any? by lazy { bindingComponentsProvider.createForArticle(articleId) }

    override val useToolbarFiller: Boolean = true

    fun softReload() {
        article.reload(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null state means a fresh creation, so recreation from saved state skips this reload.
        if (savedInstanceState == null) {
            softReload()
        }
    }

    override fun onRefresh() {
        // Shows the refresh spinner before forcing the reloads, passing true here where softReload
        // passes false.
        runInUi {
            swipeRefresh.isRefreshing = true

            article.reload(true)

            segment.triggerReload()
        }
    }

    companion object {

        fun createFragment(articleId: ArticleId): ArticleViewFragment =
            ArticleViewFragment().setArguments(articleId)
    }
}
