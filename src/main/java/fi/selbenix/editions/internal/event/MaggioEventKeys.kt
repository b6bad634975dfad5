package fi.selbenix.editions.internal.event

/** Analytics event keys used in the Maggio library. */
class MaggioEventKeys {
    /**
     * Attribute keys name values attached to an event; event names identify the event itself.
     * Changing a constant's value changes the recorded string, so keep the values stable.
     */
    companion object {
        /** An issue guid. */
        const val ATTRIBUTE_ISSUE_GUID = "IssueGuid"

        /** An issue name. */
        const val ATTRIBUTE_ISSUE_NAME = "IssueName"

        /** An amount of pages per issue. */
        const val ATTRIBUTE_ISSUE_PAGE_COUNT = "IssuePageCount"

        /** The page number of an issue. */
        const val ATTRIBUTE_PAGE_NUMBER = "IssuePageNumber"

        /** A page analytics id. */
        const val ATTRIBUTE_PAGE_ANALYTICS_ID = "PageAnalyticsID"

        /** An issue page title. */
        const val ATTRIBUTE_PAGE_TITLE = "IssuePageTitle"

        /** An issue page guid. */
        const val ATTRIBUTE_ISSUE_PAGE_GUID = "IssuePageGuid"

        /** A content page number. */
        const val ATTRIBUTE_CONTENT_PAGE_NUMBER = "IssueContentPageNumber"

        /** An issue page category. */
        const val ATTRIBUTE_PAGE_CATEGORY = "IssuePageCategory"

        /** Page view duration. */
        const val ATTRIBUTE_PAGE_VIEW_DURATION = "PageViewDuration"

        /** A product tag. */
        const val ATTRIBUTE_PRODUCT_TAG = "ProductTag"

        /** A product name. */
        const val ATTRIBUTE_PRODUCT_NAME = "ProductName"

        /** A product (tag). */
        const val ATTRIBUTE_PRODUCT = "Product"

        /** An organisation. */
        const val ATTRIBUTE_ORGANIZATION = "Organization"

        /** A URL to be opened. */
        const val ATTRIBUTE_URL = "URL"

        /** An event for opening an issue. */
        const val EVENT_DID_OPEN_ISSUE = "Opened issue"

        /** An event for opening a link. */
        const val EVENT_DID_OPEN_LINK = "Page did open link"

        /**
         * Table of contents events come in open and close pairs.
         */
        const val EVENT_DID_OPEN_TOC_LIST = "Did open TOC list"

        const val EVENT_DID_CLOSE_TOC_LIST = "Did close TOC list"

        /**
         * Page navigation events are split by destination: a single page or the grid view.
         */
        const val EVENT_DID_NAVIGATE_TO_PAGE = "Did navigate to page"

        const val EVENT_DID_NAVIGATE_TO_PAGE_GRID_VIEW = "Did navigate to page grid view"

        const val EVENT_DID_ROTATE_TO_ORIENTATION = "Did rotate to orientation"

        const val EVENT_DID_START_FILLING_CROSSWORD = "Did start filling crossword"

        const val EVENT_DID_DESTROY_READING_ACTIVITY = "Did destroy reading activity"
    }
}
