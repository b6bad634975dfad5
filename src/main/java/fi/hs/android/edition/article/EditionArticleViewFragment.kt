/*
 * Shows one article of an edition in full screen, taking it from the edition stored in
 * EditionDatabase instead of loading it on its own. createFragment stores the article and edition
 * ids. The lazy article and dataBindingComponent values read editionId on first use, so it must
 * already be set by then. Refreshing is turned off: the swipe control is disabled, onRefresh does
 * nothing, and loading is always reported as false.
 */
package fi.hs.android.edition.article

import android.os.Bundle
import android.view.View

import com.fenravo.android.extensions.argumentString

import fi.hs.android.article.AbstractArticleViewFragment
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.db.DbResult
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.DataBindingComponentsProvider
import fi.hs.android.common.api.toEditionId
import fi.hs.android.database.EditionDatabase

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable

import org.koin.android.ext.android.inject

class EditionArticleViewFragment : AbstractArticleViewFragment(fullscreen = true) {
    override var useToolbarFiller: Boolean = false

    private val db by inject<EditionDatabase>()
    private val bindingComponentsProvider by inject<DataBindingComponentsProvider>()

    /**
     * Set by createFragment; read on first use by article and dataBindingComponent.
     */
    private var editionId: EditionId by argumentString().toEditionId()

    /**
     * A successful edition result becomes the article whose id matches articleId, keeping the
     * success wrapper through map. If no article matches, the result is a NoDataError carrying the
     * edition's reload. Edition failures pass through unchanged.
     */
    override val article: Observable<DbResult<Article>> by lazy {
        db.getEdition(editionId)
            .map { editionResult ->
                when (editionResult) {
                    is DbResult.Success ->
                        editionResult.value.articles.find { it.id == articleId.value }
                            ?.let { article -> editionResult.map { article } }
                            ?: DbResult.Failure.NoDataError(editionResult.reload)

                    is DbResult.Failure -> editionResult
                }
            }
    }

    override val isArticleLoadingObservable: Observable<Boolean> =
        immutableObservable(false)

    override val dataBindingComponent: Any by lazy {
        bindingComponentsProvider.createForEdition(editionId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        swipeRefresh.isEnabled = false
    }

    /**
     * Reading article.value here starts the lazy database lookup if it has not run yet.
     */
    override fun toString(): String {
        return "${super.toString()} ${
            when (val article = article.value) {
                is DbResult.Success -> "Article[${article.value.mainHeader}]"
                else -> article
            }
        }"
    }

    override fun onRefresh() = Unit

    companion object {
        fun createFragment(
            articleId: ArticleId,
            editionId: EditionId
        ): EditionArticleViewFragment =
            EditionArticleViewFragment().also { fragment ->
                fragment.setArguments(articleId)
                fragment.editionId = editionId
            }
    }
}
