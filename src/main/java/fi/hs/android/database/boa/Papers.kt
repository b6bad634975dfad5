/*
 * Groups an optional edition cover with a list of papers and their analytics metadata.
 */
package fi.hs.android.database.boa

import fi.hs.android.common.api.model.AnalyticsMetadata
import fi.hs.android.common.api.model.EditionCover
import fi.hs.android.common.api.model.Paper

data class Papers(
    val editionCover: EditionCover?,
    val papers: List<Paper>,
    val analyticsMetadata: AnalyticsMetadata
)
