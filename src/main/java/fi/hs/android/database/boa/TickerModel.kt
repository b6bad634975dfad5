/*
 * A ticker lane item read from JSON, whose target is derived once, at construction, from its
 * article id or url.
 */
package fi.hs.android.database.boa

import com.fenravo.android.throwIfDebug
import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.model.Target
import fi.hs.android.common.api.model.Ticker

@JsonClass(generateAdapter = true)
data class TickerModel(
    internal val articleId: String?,
    internal val url: String?,
    override val mainHeader: String,
    override val storyLogo: String?,
    override val theme: String
) : Ticker(), LaneItemRaw {
    /**
     * If both are set, ArticleId is chosen; if neither is set, the throwIfDebug branch runs.
     */
    override val target: Target =
        when {
            articleId != null -> Target.ArticleId(articleId)
            url != null -> Target.Url(url)
            else -> throwIfDebug("Ticker must have either articleId or url") {
                Target.Url("")
            }
        }
}
