/*
 * Turns one row of an issues cursor into an Edition, reading each value at the column position
 * given by IssueColumn. When issuesExtTableExists is set, the extension columns are expected right
 * after all IssueColumn columns. Dates are parsed with the shared dateFormat. Unparseable dates
 * and cover JSON lacking width, height or url throw to the caller.
 */
package fi.selbenix.editions.internal.provider

import android.database.Cursor
import fi.selbenix.common.IntSize
import fi.selbenix.editions.Edition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import org.json.JSONObject

internal data class EditionDatabaseReader(
    val dateFormat: SimpleDateFormat,
    val issuesExtTableExists: Boolean
) {
    fun readEdition(cursor: Cursor): Edition? {
        val uuid = UUID.fromString(cursor.getString(IssueColumn.UUID.index))
        val publishedAt = dateFormat.parse(cursor.getString(IssueColumn.PUBLISHED_AT.index))
            ?: return null

        val name = cursor.getString(IssueColumn.NAME.index)
        val issueDescription = cursor.getString(IssueColumn.ISSUE_DESCRIPTION.index)
        val productName = cursor.getString(IssueColumn.PRODUCT_NAME.index)
        val organizationTag = cursor.getString(IssueColumn.ORGANIZATION_TAG.index)
        val productTag = cursor.getString(IssueColumn.PRODUCT_TAG.index)

        // The flag may be stored either as a number or as a "true"/"false" string
        val isAvailableFreeBoolean = cursor.getInt(IssueColumn.IS_AVAILABLE_FREE.index) > 0
        // A stored 1 passes the numeric test; a stored "true" reads as 0 from getInt and is caught
        // by the string comparison.
        val isAvailableFree = isAvailableFreeBoolean ||
            cursor.getString(IssueColumn.IS_AVAILABLE_FREE.index).lowercase() == "true"

        val masterCoverJson = cursor.getString(IssueColumn.MASTER_COVER_JSON.index)

        var featuredUntil: Date? = null
        if (issuesExtTableExists) {
            // Extension columns come after the whole IssueColumn set. With N issue columns and
            // FEATURED_UNTIL at index 0, the value is read from column N.
            val featuredUntilIndex = IssueColumn.entries.size + IssueExtColumn.FEATURED_UNTIL.index
            // A NULL column leaves featuredUntil null instead of being passed to the date parser.
            val rawFeaturedUntil = if (cursor.isNull(featuredUntilIndex)) {
                null
            } else {
                cursor.getString(featuredUntilIndex)
            }
            if (rawFeaturedUntil != null) {
                featuredUntil = dateFormat.parse(rawFeaturedUntil)
            }
        }

        val metadataVersion = cursor.getInt(IssueColumn.METADATA_VERSION.index)
        val packageVersion = cursor.getInt(IssueColumn.PACKAGE_VERSION.index)

        // The master cover JSON gives both the cover size and its URL; getInt and getString throw
        // if a key is missing.
        val coverSizeJson = JSONObject(masterCoverJson)
        val coverWidth = coverSizeJson.getInt("width")
        val coverHeight = coverSizeJson.getInt("height")
        val coverLink = coverSizeJson.getString("url")

        // Tags are combined only when they differ. Organization "org" with product "paper" gives
        // "org/paper", while equal tags stay as the single tag.
        val finalProductTag = if (productTag != organizationTag) {
            "$organizationTag/${productTag}"
        } else {
            productTag
        }

        return Edition(
            id = uuid,
            coverSize = IntSize(coverWidth, coverHeight),
            title = name,
            description = issueDescription,
            date = publishedAt,
            featuredUntil = featuredUntil,
            isFree = isAvailableFree,
            productTag = finalProductTag,
            productName = productName,
            coverUrl = coverLink,
            metadataVersion = metadataVersion,
            packageVersion = packageVersion,
        )
    }
}
