/*
 * Analytics metadata for a section page. Title and section hierarchy are fixed at construction,
 * pageType is always "section", and category is the deepest section in the hierarchy.
 */
package fi.hs.android.common.api.analytics

import fi.hs.android.common.api.model.AnalyticsMetadata

class InternalMetadata(
    override val pageTitle: String,
    override val sectionHierarchy: List<String>
) : AnalyticsMetadata {
    override val pageType = "section"
    /**
     * Null when sectionHierarchy is empty; e.g. ["a","b"] gives "b".
     */
    override val category = sectionHierarchy.lastOrNull()
    /**
     * The remaining fields start null and can be set later, and toString shows only the title and
     * hierarchy.
     */
    override var audienceProjectSectionIdAndroid: String? = null
    override var author: String? = null
    override var contentLength: Int? = null
    override var fullCategory: String? = null
    override var fullUrl: String? = null
    override var nodeId: Long? = null
    override var paywallStatus: String? = null
    override var publishedDate: Long? = null
    override var pageVariant: String? = null
    override var pageId: Long? = null
    override var tagId: Long? = null
    override var themeTags: String? = null

    override fun toString() = "InternalMetadata(pageTitle = [$pageTitle], sectionHierarchy = [$sectionHierarchy])"
}
