/*
 * Singleton PositionSyncCommand that carries no parameters of its own.
 */
package fi.selbenix.booklibraryui.position

object LoadLocalStateAndRegisterUser : PositionSyncCommand()
