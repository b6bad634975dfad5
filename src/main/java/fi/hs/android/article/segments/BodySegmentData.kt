/*
 * Holds the article as the body segment's value, and data class equality compares that article.
 */
package fi.hs.android.article.segments

import fi.hs.android.common.api.model.Article

data class BodySegmentData(val article: Article)
