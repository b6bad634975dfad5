/*
 * Describes one wrapping layer for inflating bindings: an optional theme, an inflater function and
 * a nesting depth. nextLevel derives a deeper layer and sameLevel swaps inflaters at the same
 * depth.
 */
package fi.hs.android.article

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

data class Wrapper(
    val themeRes: Int?,
    val inflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> ViewDataBinding,
    val level: Int = 0
) {
    /**
     * The sum is not unique: a null theme with inflater hash 10 at level 1 gives 11.
     */
    val id = (themeRes ?: 0) + inflater.hashCode() + level

    fun nextLevel(inflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> ViewDataBinding): Wrapper {
        return Wrapper(themeRes, inflater, level + 1)
    }

    fun sameLevel(inflater: (LayoutInflater, ViewGroup?, Boolean, DataBindingComponent?) -> ViewDataBinding): Wrapper {
        return Wrapper(themeRes, inflater, level)
    }
}
