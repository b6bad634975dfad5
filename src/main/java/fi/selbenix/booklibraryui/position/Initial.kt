/*
 * Singleton load state that carries no data of its own.
 */
package fi.selbenix.booklibraryui.position

internal object Initial : LoadState()
