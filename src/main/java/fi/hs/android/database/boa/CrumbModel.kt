/*
 * Data class for one crumb of text content with an optional link, asset id and tag id; its marks
 * default to an empty list, and it prints as its content.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

import fi.hs.android.common.api.model.Crumb

@JsonClass(generateAdapter = true)
data class CrumbModel(
    override val content: String,
    override val href: String?,
    override val type: String,
    override val marks: List<String> = emptyList(),
    override val assetId: String?,
    val tagId: String?,
) : Crumb {
    override fun toString() = content
}
