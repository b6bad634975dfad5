/*
 * Abstract news element that carries an analytics article source and highlight and negative flags.
 */
package fi.hs.android.common.newspage

import fi.hs.android.common.api.analytics.ArticleSource

abstract class NewsElementData : LaneItemHolder {

    abstract val articleSource: ArticleSource.Builder
    abstract val highlight: Boolean
    abstract val negative: Boolean?

    open val sendImpression: Boolean = true // default is true

    /**
     * Hashes by the held lane item alone; a null item hashes to 0.
     */
    override fun hashCode(): Int {
        return laneItem?.hashCode() ?: 0
    }
}
