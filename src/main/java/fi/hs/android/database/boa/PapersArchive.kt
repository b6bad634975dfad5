/*
 * Holds a list of papers with analytics metadata and no edition cover.
 */
package fi.hs.android.database.boa

import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.Paper

data class PapersArchive(
    val papers: List<Paper>,
    val analyticsMetadata: AnalyticsMetadata
)
