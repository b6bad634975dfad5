/*
 * Parsed JSON shape that turns into either a Papers result with its edition cover or an archive
 * without one.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PapersRaw(
    val edition: EditionCoverModelWrapper?,
    val papers: List<PaperModel>,
    val analyticsMetadata: AnalyticsMetadataModel
) {
    /**
     * A null edition gives a null cover.
     */
    fun toPapers() = Papers(edition?.laneItem, papers, analyticsMetadata)
    fun toArchive() = PapersArchive(papers, analyticsMetadata)
}
