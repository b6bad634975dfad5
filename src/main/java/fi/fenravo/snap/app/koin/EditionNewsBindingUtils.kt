/*
 * Routes a news item click to the edition click handler, using the settings and edition id fixed
 * at construction.
 */
package fi.fenravo.snap.app.koin

import android.view.View
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.settings.Settings
import fi.hs.android.edition.EditionBindingUtils
import fi.hs.android.news.NewsSegment

class EditionNewsBindingUtils(
    private val settings: Settings,
    private val editionId: EditionId
) : (View, NewsSegment.Data) -> Unit {
    /**
     * The article id passed on is the id of the item's lane item.
     */
    override fun invoke(view: View, data: NewsSegment.Data) =
        EditionBindingUtils.onEditionClick(
            v = view,
            settings = settings,
            editionId = editionId,
            articleId = data.laneItem.id
        )
}
