package fi.hs.android.common.api.model

import java.io.Serializable

/**
 * Where a teaser or ticker leads: an article of the app or a web address.
 */
sealed class Target : Serializable {
    data class ArticleId(val articleId: String) : Target()

    data class Url(val url: String) : Target()
}
