/*
 * A teaser list read from JSON that keeps the raw listTemplate string and maps it to a
 * ListTemplate value.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.model.TeaserList

@JsonClass(generateAdapter = true)
data class TeaserListModel(
    override val title: String,
    override val url: String,
    override val count: Int,
    override val sectionTheme: String?,
    @Json(name = "listTemplate") val _listTemplate: String,
) : TeaserList(), LaneItemRaw {
    /**
     * Takes the first enum entry whose names contain the raw string. An unmatched value becomes
     * UNKNOWN instead of failing.
     */
    override val listTemplate = ListTemplate.values().find {
        it.names.contains(_listTemplate)
    } ?: ListTemplate.UNKNOWN
}
