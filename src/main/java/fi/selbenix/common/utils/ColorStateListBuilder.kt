/*
 * Collects state and color pairs in call order and turns them into a ColorStateList, which uses
 * the first entry whose state matches.
 */
package fi.selbenix.common.utils

import android.content.res.ColorStateList
import android.util.StateSet
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt

class ColorStateListBuilder {

    companion object {
        fun build(block: ColorStateListBuilder.() -> Unit) = ColorStateListBuilder().apply(block).build()
    }

    private val states = mutableListOf<Pair<IntArray, Int>>()

    fun addState(@AttrRes state: Int? = null, @ColorInt color: Int) {
        // A null state becomes the wildcard, which matches any state, so add it last.
        val stateArray = state?.let { intArrayOf(it) } ?: StateSet.WILD_CARD
        states.add(Pair(stateArray, color))
    }

    fun build() = ColorStateList(
        states.map { it.first }.toTypedArray(),
        states.map { it.second }.toIntArray()
    )
}
