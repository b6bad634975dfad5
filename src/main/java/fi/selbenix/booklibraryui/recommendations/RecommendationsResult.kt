/*
 * Holds downloaded recommendations with their ETag and download outcome; empty() gives an empty
 * list, no ETag and a FAILED result.
 */
package fi.selbenix.booklibraryui.recommendations

import fi.selbenix.common.networking.EtagDownload

data class RecommendationsResult(
    val recommendations: List<Recommendations>,
    val etag: String?,
    val etagResult: EtagDownload.Result,
) {
    companion object {
        fun empty(): RecommendationsResult {
            return RecommendationsResult(listOf(), null, EtagDownload.Result.FAILED)
        }
    }
}
