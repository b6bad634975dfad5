/*
 * Supplies a database-backed observable of one article and builds the normal MediaAdapter for the
 * same article id, so the adapter and the observed article match.
 */
package fi.hs.android.mediagallery

import androidx.fragment.app.FragmentManager
import fi.hs.android.common.api.db.ArticleDatabase
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.model.Article
import info.ljungqvist.yaol.Observable

class NormalMediaAdapterFactory(db: ArticleDatabase, private val articleId: String) : MediaAdapterFactory() {
    override val observable: Observable<Article?> = db.getArticle(articleId).observable()

    override fun getAdapter(
        supportFragmentManager: FragmentManager,
        article: Observable<out Article?>
    ): MediaAdapter {
        return MediaAdapter.createNormal(supportFragmentManager, article, articleId)
    }
}
