package fi.hs.android.article

import androidx.annotation.IdRes

/** A sealed class that represents some part of the Article */
sealed class Part {

    enum class Visibility { VISIBLE, ENTITLED, NOT_ENTITLED }

    /**
     * List of views ids that if visible, required that this part must be visible.
     */
    private val _anyMustBeVisible: MutableList<Int> = mutableListOf()

    /**
     * Returns list of views ids that if visible, required that this part must be visible.
     */
    val anyMustBeVisible: List<Int> = _anyMustBeVisible

    /**
     * List of views ids that if visible, required that this part must be visible.
     */
    private val _allMustBeVisible: MutableList<Int> = mutableListOf()

    /**
     * Returns list of views ids that if visible, required that this part must be visible.
     */
    val allMustBeVisible: List<Int> = _allMustBeVisible

    /**
     * Nullable because a Delegate may have no view id, while a Segment always has one.
     */
    abstract val idRes: Int?
    abstract val topMargin: Int
    abstract val bottomMargin: Int
    abstract val visibility: Visibility

    /**
     * The must-be-visible lists live in the sealed base, outside the constructor, so equals,
     * hashCode and copy ignore them and a copy starts with empty lists.
     */
    data class Segment(
        @IdRes override val idRes: Int,
        override val topMargin: Int,
        override val bottomMargin: Int,
        override val visibility: Visibility
    ) : Part()

    data class Delegate(
        override val idRes: Int?,
        val className: String,
        override val topMargin: Int,
        override val bottomMargin: Int,
        override val visibility: Visibility
    ) : Part()

    /**
     * These extensions can reach the private lists because they are declared inside Part; callers
     * need the companion in scope.
     */
    companion object {
        /**
         * Adds view id that if visible, requires that this part must be visible.
         */
        fun Part.addAnyMustBeVisible(idRes: Int) {
            _anyMustBeVisible.add(idRes)
        }

        /**
         * Adds view id that if visible, requires that this part must be visible.
         */
        fun Part.addAllMustBeVisible(idRes: Int) {
            _allMustBeVisible.add(idRes)
        }
    }
}
