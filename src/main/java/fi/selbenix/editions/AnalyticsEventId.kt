/*
 * Lists the analytics event kinds, each carrying a readable id string.
 */
package fi.selbenix.editions

/**
 * Ids are labels, not constant names, e.g. EVENT_DID_BEGIN_READING carries "Opened issue".
 */
enum class AnalyticsEventId(val id: String) {
    EVENT_DID_BEGIN_READING("Opened issue"),
    EVENT_DID_NAVIGATE_TO_PAGE("Did navigate to page"),
    EVENT_DID_NAVIGATE_TO_PAGE_GRID_VIEW("Did navigate to page grid view"),
    EVENT_DID_ROTATE_TO_ORIENTATION("Did rotate to orientation"),
    EVENT_DID_OPEN_TOC_LIST("Did open TOC list"),
    EVENT_DID_CLOSE_TOC_LIST("Did close TOC list"),
    EVENT_DID_OPEN_LINK("Page did open link"),
    EVENT_DID_DESTROY_READING_ACTIVITY("Did destroy reading activity"),
    EVENT_DID_START_FILLING_CROSSWORD("Did start filling crossword")
}
