/*
 * Supplies the gallery's article by observing the stored edition and picking the article whose id
 * matches, then builds an edition-specific MediaAdapter for that observed article.
 */
package fi.hs.android.mediagallery

import androidx.fragment.app.FragmentManager
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.db.observable
import fi.hs.android.common.api.model.Article
import fi.hs.android.database.EditionDatabase
import info.ljungqvist.yaol.Observable

class EditionMediaAdapterFactory(editionDb: EditionDatabase, private val articleId: String, private val editionId: EditionId) : MediaAdapterFactory() {

    override val observable: Observable<Article?> = editionDb.getEdition(editionId).observable().map {
        // Yields null when the edition or its articles are null or no id matches; if ids repeat,
        // the first match wins.
        it?.articles?.firstOrNull { it.id == articleId }
    }

    override fun getAdapter(supportFragmentManager: FragmentManager, article: Observable<out Article?>) =
        MediaAdapter.createForEdition(supportFragmentManager, article, articleId, editionId)
}
