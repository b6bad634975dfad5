package fi.selbenix.booklibraryui.feed

/**
 * Defines from which source content is retrieved.
 */
enum class SourcePreference {
    /**
     * Fetch from network.
     */
    NETWORK,

    /**
     * Fetch from locally cached data.
     */
    LOCAL
}
