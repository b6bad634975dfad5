package fi.hs.android.common.api

/**
 * Id of a news article.
 */
data class ArticleId(override val value: String) : Id()
