/*
 * Applies a fixed extra-attributes map to any EditionsEventLogger it is invoked with, replacing
 * its previous value.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.booklibraryui.analytics.EditionsEventLogger

internal class EditionsExtraAttributesSetter(
    private val extraAttributes: Map<String, Any>?,
) : (EditionsEventLogger) -> Unit {
    override fun invoke(editionsEventLogger: EditionsEventLogger) {
        // A null map is assigned as is.
        editionsEventLogger.extraAttributes = extraAttributes
    }
}
