package fi.hs.android.library

import fi.hs.android.common.api.analytics.ArticleSource
import fi.hs.android.common.api.providers.ComponentProvider
import fi.selbenix.booklibraryui.ArticleOpener
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/**
 * Builds an ArticleOpener that starts the article activity for a given id, tagging the launch with
 * a library book review source. ComponentProvider is resolved from the scope lazily, on the first
 * openArticle call.
 */
fun articleOpener(scope: Scope) = object : ArticleOpener {

    val componentProvider: ComponentProvider by lazy {
        scope.get<ComponentProvider>()
    }

    override fun openArticle(id: String) {
        val source = ArticleSource.Builder.LIBRARY_BOOK_REVIEW().build()
        val intent = componentProvider.createArticleActivityIntent(
            context = scope.androidContext(),
            articleId = id,
            source = source
        )
        scope.androidContext().startActivity(intent)
    }
}
