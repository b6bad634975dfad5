/*
 * Wraps each raw id in ArticleId, keeping the order and any duplicates.
 */
package fi.hs.android.database

import fi.hs.android.common.api.ArticleId
import fi.hs.android.database.boa.ArticleIdsWrapper

internal object ArticleIdsSelector : (ArticleIdsWrapper) -> List<ArticleId> {
    override fun invoke(wrapper: ArticleIdsWrapper) = wrapper.articleIds.map(::ArticleId)
}
