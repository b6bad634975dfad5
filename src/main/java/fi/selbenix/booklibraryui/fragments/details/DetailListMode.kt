/*
 * Chooses whether detail rows in DetailsContainer hold one entry each or pair two entries side by
 * side.
 */
package fi.selbenix.booklibraryui.fragments.details

internal enum class DetailListMode {
    SINGLE, DOUBLE,
}
