/*
 * Immutable value pairing a product tag with a display name string.
 */
package fi.selbenix.editions

data class EditionsProduct(
    val tag: String,
    val displayName: String,
)
