package fi.hs.android.dialogs

/**
 * Where one button of a [DialogButtonLayout] row starts and ends, in pixels from the row's start.
 */
data class ChildLayout(
    val start: Int,
    val end: Int,
)
