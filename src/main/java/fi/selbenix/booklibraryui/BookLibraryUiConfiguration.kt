/*
 * Holds optional book library UI settings: title and library filters.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.controllers.Filter

data class BookLibraryUiConfiguration(
    val topLevelTitle: String? = null,
    val libraryFilters: List<Filter>? = null,
)
