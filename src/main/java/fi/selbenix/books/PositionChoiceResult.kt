/*
 * Pairs the chosen PositionMarker with whether the user was asked.
 */
package fi.selbenix.books

internal data class PositionChoiceResult(val positionMarker: PositionMarker, val didAskUser: Boolean)
