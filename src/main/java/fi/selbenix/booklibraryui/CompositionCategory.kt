/*
 * Data class naming a composition to show as a category.
 */
package fi.selbenix.booklibraryui

data class CompositionCategory(val compositionName: String) : CategoryDescription()
