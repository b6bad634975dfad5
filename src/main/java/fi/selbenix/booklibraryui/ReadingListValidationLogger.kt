/*
 * Logs a debug line after reading list validation; the metadata list it receives is never
 * inspected.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Log

internal object ReadingListValidationLogger : (List<Metadata>) -> Unit {
    override fun invoke(list: List<Metadata>) {
        Log.debug { "Reading list validation performed" }
    }
}
