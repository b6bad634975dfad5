/*
 * Holds one page of a lane's issues, exposing the next-page cursor through PagedContent, plus a
 * filter built from a paper and optional year, month and day. The factory below lets Moshi decode
 * RawIssue objects into concrete subtypes.
 */
package fi.hs.android.database.boa

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import fi.hs.android.common.api.model.Issue
import fi.hs.android.common.api.model.PagedContent
import fi.hs.android.common.api.model.Paper
import fi.hs.android.common.api.model.RawIssue

data class PagedLaneContent(
    val title: String,
    val count: Int,
    override val next: Int?,
    val issues: List<Issue>,
    val analyticsMetadata: AnalyticsMetadataModel?
) : PagedContent {

    data class Filter(
        val paper: Paper,
        val year: Int?,
        val month: Int?,
        val day: Int?
    ) {
        companion object {

            fun of(paper: Paper) = Filter(paper = paper, year = null, month = null, day = null)
        }
    }
}

/**
 * Each RawIssue JSON object is routed by its "type" key: "facsimile" becomes FacsimileModel and
 * "edition" becomes EditionDataModel. No default is set, so other labels fail to decode.
 */
fun issueJsonAdapterFactory() = PolymorphicJsonAdapterFactory.of(RawIssue::class.java, "type")
    .withSubtype(FacsimileModel::class.java, "facsimile")
    .withSubtype(EditionDataModel::class.java, "edition")
