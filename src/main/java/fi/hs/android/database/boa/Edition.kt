/*
 * An edition made of sections and ads. It derives its section, article and item-id lists once, at
 * construction. It caches its cover date text on first use, and it compares by info, id and parts.
 */
package fi.hs.android.database.boa

import android.content.Context
import com.fenravo.android.extensions.simpleDateFormat
import fi.hs.android.common.api.AdId
import fi.hs.android.common.api.ArticleId
import fi.hs.android.common.api.EditionId
import fi.hs.android.common.api.Id
import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.model.EditionData
import fi.hs.android.common.api.network.PictureBaseDir
import fi.hs.android.common.utils.editionDir
import fi.hs.android.database.R
import java.text.DateFormat
import java.util.Date

class Edition(
    val info: EditionData,
    val id: EditionId,
    val parts: List<EditionPart>
) {
    /**
     * Keeps only section parts, in their original order.
     */
    val editionSections: List<EditionSection> =
        parts.mapNotNull { if (it is EditionSection) it else null }

    val articles: List<Article> =
        editionSections.flatMap { it.articles }

    /**
     * A section adds one ArticleId per article and an ad adds one AdId from its position, so the
     * ids keep part order; the when has no else, so these two kinds must cover every EditionPart.
     */
    val itemIds: List<Id> = parts.flatMap {
        when (it) {
            is EditionSection ->
                it.articles.map { article -> ArticleId(article.id) }
            is EditionAd ->
                listOf(AdId(it.position))
        }
    }

    /**
     * Transient keeps the cached text out of Java serialization; it stays null until the first
     * call.
     */
    @Transient
    private var coverDate: String? = null
    fun getDateForCoverOrTitleBar(context: Context): String {
        // Reads info.startDate as epoch milliseconds; a formatting failure gives an empty string,
        // which is cached too, so it is not retried.
        coverDate = coverDate ?: run {
            val coverDateDate = Date(info.startDate)
            runCatching { context.longMonthFormat.format(coverDateDate) }.getOrNull().orEmpty()
        }
        return coverDate!!
    }

    fun pictureDir(context: Context) = PictureBaseDir(context.editionDir(id))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Edition) return false

        if (info != other.info) return false
        if (id != other.id) return false
        if (parts != other.parts) return false

        return true
    }

    override fun hashCode(): Int {
        var result = info.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + parts.hashCode()
        return result
    }

    override fun toString(): String {
        return "Edition(info=$info, id=$id, parts=$parts)"
    }
}

/**
 * Builds a new DateFormat from the string resource pattern on every access.
 */
inline val Context.longMonthFormat: DateFormat
  get() = simpleDateFormat(R.string.android_date_format_long_month)
