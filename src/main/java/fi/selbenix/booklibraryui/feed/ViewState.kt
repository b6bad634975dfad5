package fi.selbenix.booklibraryui.feed

/**
 * Defines values representing view state.
 */
internal enum class ViewState {
    /**
     * Meaning view is showing contents.
     */
    CONTENT,

    /**
     * Meaning view is showing loading progress.
     */
    LOADING,

    /**
     * Meaning view is showing error state.
     */
    ERROR
}
