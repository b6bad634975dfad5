/*
 * Shared article fields: string id, header, date and paid type, with the typed ArticleId, diamond
 * flag and soft-paywall flag derived from them.
 */
package fi.hs.android.common.api.model

import com.fenravo.android.extensions.isTrue
import fi.hs.android.common.api.ArticleId

interface ArticleBase : SectionThemeHolder {
    val id: String
    val articleId: ArticleId
        get() = ArticleId(id)

    val mainHeader: String
    val storyLogo: String?
    val date: Long

    val paidType: String?

    val showPaywall: Boolean

    /**
     * Needs "paid" somewhere in paidType, except the exact value "paid-no-indicator": "paid" gives
     * true, "paid-no-indicator" and null give false.
     */
    val showDiamond: Boolean
        get() = paidType?.contains("paid").isTrue() && paidType != "paid-no-indicator"

    /**
     * True when paidType contains "metered", and also when paidType is null; "paid" gives false.
     */
    val softPaywall: Boolean
        get() = paidType?.contains("metered") ?: true
}
