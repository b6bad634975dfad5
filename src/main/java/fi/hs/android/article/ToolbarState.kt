/*
 * Describes the article toolbar: either hidden on scroll with an opaque background, or kept
 * visible with a given background alpha.
 */
package fi.hs.android.article

sealed class ToolbarState {
    abstract val hidable: Boolean
    abstract val backgroundAlpha: Float

    object Hiding : ToolbarState() {
        override val hidable = true
        override val backgroundAlpha = 1f
    }

    data class Fading(override val backgroundAlpha: Float) : ToolbarState() {
        override var hidable = false
    }
}
