/*
 * Lists the two ways epaper ads can be placed: preplaced or dynamic.
 */
package fi.selbenix.editions.internal.ads

internal enum class EpaperAdPlacementMode {
    PREPLACED,

    DYNAMIC,
}
