/*
 * Holds a linked article's fields as read from JSON and implements Link. An absent picture becomes
 * null and an absent showPaywall becomes true.
 */
package fi.hs.android.database.boa

import android.content.Context
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fi.hs.android.common.api.model.Link
import fi.hs.android.database.DatabaseUtils

@JsonClass(generateAdapter = true)
data class LinkModel(
    @Json(name = "id")
    override val id: String,
    @Json(name = "date")
    override val date: Long,
    @Json(name = "mainHeader")
    override val mainHeader: String,
    @Json(name = "storyLogo")
    override val storyLogo: String?,
    @Json(name = "picture")
    override val picture: BoaPictureModel? = null,
    @Json(name = "paidType")
    override val paidType: String?,
    @Json(name = "showPaywall")
    override val showPaywall: Boolean = true,
    @Json(name = "sectionName")
    override val sectionName: String?,
    @Json(name = "sectionTheme")
    override val sectionTheme: String?,
) : Link {

    /**
     * A date of 0 counts as no date and gives an empty string; any other value is formatted by
     * DatabaseUtils.formattedArticleDate with the given context.
     */
    override fun getFormattedDate(context: Context) =
        if (date == 0L) "" else DatabaseUtils.formattedArticleDate(context, date)
}
