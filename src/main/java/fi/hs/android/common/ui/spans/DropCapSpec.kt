package fi.hs.android.common.ui.spans

/**
 * Stores the drop cap sizes
 *
 * @param textSize The textsize to use
 * @param capHeight Distance from the first line baseline to the drop cap baseline
 * @param leadingMargin Total margin size (pad + width)
 * @param leftPad Padding from the left margin to the dropped cap
 * @param ascent Distance of the drop cap top above the first line baseline
 * @param height Height of the drop cap
 */
class DropCapSpec(
        val textSize: Float,
        val capHeight: Int,
        val leadingMargin: Int,
        val leftPad: Int,
        val ascent: Int,
        val height: Int
)
