/*
 * Page metadata for analytics reporting; only pageType, pageTitle and sectionHierarchy are
 * non-null, and every other field may be absent.
 */
package fi.hs.android.common.api.model

interface AnalyticsMetadata {
    val fullCategory: String?
    val category: String?
    val pageType: String
    val pageId: Long?
    val fullUrl: String?
    val pageTitle: String
    val nodeId: Long?
    val sectionHierarchy: List<String>
    val contentLength: Int?
    val paywallStatus: String?
    val pageVariant: String?
    val themeTags: String?
    val tagId: Long?
    val author: String?
    val publishedDate: Long?
    val audienceProjectSectionIdAndroid: String?
}
