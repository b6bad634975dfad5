/*
 * Computes button widths and horizontal positions for DialogButtonLayout as plain integer lists.
 */
@file:JvmName("DialogButtonLayoutKt")

package fi.hs.android.dialogs

import com.fenravo.android.extensions.splitToEvenParts

/**
 * Keeps the widths if they fit; otherwise, for example, [300, 300] with spacing 20 and 500
 * available needs 620, so the remaining 480 is split into two even parts.
 */
fun List<Int>.measureChildren(
    availableWidth: Int,
    minimumSpacing: Int
): List<Int> = if (sum() + minimumSpacing * (size - 1) > availableWidth) {
    (availableWidth - minimumSpacing * (size - 1)).splitToEvenParts(size)
} else this

fun List<Int>.childrenLayouts(
    width: Int
): List<ChildLayout> {
    return spacings(availableWidth = width).fold(listOf()) { accumulator, spacing ->
        val previousEndCoordinate = accumulator.lastOrNull()?.end ?: 0
        accumulator + this[accumulator.size].run {
            val startCoordinate = previousEndCoordinate + spacing
            ChildLayout(
                start = startCoordinate,
                end = startCoordinate + this
            )
        }
    }
}

/**
 * One child is centred, so width 300 and a child of 100 gives an offset of 100; with more
 * children, the first sits at 0 and the leftover fills the gaps between them.
 */
fun List<Int>.spacings(
    availableWidth: Int
): List<Int> = if (size == 1) listOf((availableWidth - sum()) / 2) else {
    listOf(0) + (availableWidth - sum()).splitToEvenParts(size - 1)
}
