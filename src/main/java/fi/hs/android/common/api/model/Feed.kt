/*
 * A lane feed: items, page cursor, theme and optional analytics and ad metadata, with count
 * defaulting to items.size.
 */
package fi.hs.android.common.api.model

interface Feed : SectionThemeHolder, PagedContent {
    val items: List<LaneItem>
    val count: Int
        get() = items.size
    val analyticsMetadata: AnalyticsMetadata?
    val adMetadata: AdMetadata?

    companion object {
        // Builds a feed that holds only the given items; theme, next cursor and both metadata
        // fields start as null in mutable vars.
        fun ofItems(items: List<LaneItem>) = object : Feed {
            override var sectionTheme: String? = null
            override var next: Int? = null
            override val items: List<LaneItem> = items
            override var analyticsMetadata: AnalyticsMetadata? = null
            override var adMetadata: AdMetadata? = null
        }

        // Same as the items-only builder, but analyticsMetadata is fixed to the given value and
        // cannot be reassigned.
        fun ofItems(items: List<LaneItem>, analyticsMetadata: AnalyticsMetadata) = object : Feed {
            override var sectionTheme: String? = null
            override var next: Int? = null
            override val items: List<LaneItem> = items
            override val analyticsMetadata: AnalyticsMetadata? = analyticsMetadata
            override var adMetadata: AdMetadata? = null
        }
    }
}
