/*
 * Converts one raw edition entry into a typed EditionPart chosen by its type string, and gives
 * null for entries it cannot use. For "ad" the ad itself is returned, while a missing ad or an
 * unknown type string goes to throwIfDebug, whose block gives null.
 */
package fi.hs.android.database.boa

import com.fenravo.android.parseHtmlColor
import com.fenravo.android.throwIfDebug
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class EditionPartRaw(
    val type: String,
    val ad: EditionAd?,
    val laneId: Long?,
    val title: String?,
    val analyticsMetadata: AnalyticsMetadataModel?,
    val items: List<SectionItem>?,
    val color: String?,
    val editorialBoardInfo: EditorialBoardInfo?,
) {
    fun toEditionPart(): EditionPart? {
        return when (type) {
            "ad" -> ad ?: throwIfDebug("ad missing from Edition Ad") { null }
            "section" -> laneId.takeIf { title != null && analyticsMetadata != null && items != null }
                ?.let { laneId ->
                    EditionSection(
                        laneId,
                        title!!,
                        analyticsMetadata!!,
                        items!!,
                        color?.parseHtmlColor() ?: DEFAULT_SECTION_COLOR,
                        editorialBoardInfo
                    )
                } ?: throwIfDebug(
                    "laneId, title, analyticsMetadata or items missing " +
                            "for Edition Section"
                ) { null }
            else -> throwIfDebug("Edition Section type '$type' not supported") { null }
        }
    }
}
