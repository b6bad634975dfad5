/*
 * Pairs a callback receiving a guid, optional marker and optional position with a
 * continuous-updates flag.
 */
package fi.selbenix.booklibraryui.controllers

import fi.selbenix.booklibraryui.audiobooks.Position
import fi.selbenix.booklibraryui.books.PositionMarker
import fi.selbenix.common.Guid

data class PositionUpdate(
    val continuousUpdates: Boolean,
    val callback: (Guid, PositionMarker?, Position?) -> Unit
)
