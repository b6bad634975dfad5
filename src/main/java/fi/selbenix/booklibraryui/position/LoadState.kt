/*
 * Sealed base of the internal load states; its subclasses must share this package and module.
 */
package fi.selbenix.booklibraryui.position

internal sealed class LoadState
