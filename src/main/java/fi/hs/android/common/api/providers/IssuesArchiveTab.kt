package fi.hs.android.common.api.providers

/**
 * Tabs of the issues archive; the ordinal is kept in intents.
 */
enum class IssuesArchiveTab {
    ALL,
    LOADED,
    FILTERED,
    LOADED_SINGLE
}
