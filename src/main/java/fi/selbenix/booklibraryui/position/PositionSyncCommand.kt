/*
 * Base type for the commands emitted by position-sync effects.
 */
package fi.selbenix.booklibraryui.position

sealed class PositionSyncCommand
