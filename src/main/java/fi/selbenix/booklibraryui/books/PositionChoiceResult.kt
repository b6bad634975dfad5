/*
 * Pairs a chosen reading position with whether the user was asked.
 */
package fi.selbenix.booklibraryui.books

data class PositionChoiceResult(val positionMarker: PositionMarker, val didAskUser: Boolean)
