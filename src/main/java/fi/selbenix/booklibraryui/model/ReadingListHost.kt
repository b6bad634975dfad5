/*
 * Callbacks a screen owner supplies: the current reading list, change notifications with the
 * previous list, and empty-state texts.
 */
package fi.selbenix.booklibraryui.model

interface ReadingListHost {

    fun readingList(): ReadingList?
    fun onDidUpdateReadingList(list: ReadingList, previousList: ReadingList)
    fun emptyListPlaceholder(): EmptyListPlaceholderStrings?
    fun onEmptyListPlaceholderButtonClicked()

    /**
     * A null button title means the placeholder has no button text.
     */
    data class EmptyListPlaceholderStrings(
        val description: String,
        val buttonTitle: String?
    )
}
