/*
 * Immutable editions settings; maxZoomFactor falls back to 1f when omitted.
 */
package fi.selbenix.editions

data class EditionsConfiguration(val maxZoomFactor: Float = 1f)
