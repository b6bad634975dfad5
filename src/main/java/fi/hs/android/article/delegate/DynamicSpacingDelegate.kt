package fi.hs.android.article.delegate

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleDynamicSpacerBinding
import fi.hs.android.recyclerviewsegment.Visibility
import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.android.primitive
import info.ljungqvist.yaol.join
import info.ljungqvist.yaol.mutableObservable

class DynamicSpacingDelegate(wrapper: Wrapper) :
    ArticleDelegate<DynamicSpacingDelegate.Data, ArticleDynamicSpacerBinding>(
        ArticleDynamicSpacerBinding::inflate, wrapper,
    ) {
    override fun onBindData(binding: ArticleDynamicSpacerBinding, data: Data) {
        binding.data = data
    }

    /**
     * The spacer is visible when either margin's owner is visible.
     */
    class Data(val topMargin: Margin, val bottomMargin: Margin) :
        Visibility by Visibility.create(listOf(topMargin, bottomMargin).map { it.ownerVisibility.visibilityObservable }
            .join { margins -> margins.any { it } }) {
        // Height stays 0 until measureSpacer runs.
        val heightObservable: MutableObservable<Int> = mutableObservable(0)
        val heightField = heightObservable.primitive()
        var height: Int by heightObservable

        // Height is derived from the whole spacer list, not just this spacer's margins.
        fun measureSpacer(spacers: List<Data>) {
            height = spacers.measureDynamicSpacer(this)
        }

        // Equality ignores height. Margin does not override equals, so margins compare by
        // identity.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (topMargin != other.topMargin) return false
            if (bottomMargin != other.bottomMargin) return false

            return true
        }

        override fun hashCode(): Int {
            var result = topMargin.hashCode()
            result = 31 * result + bottomMargin.hashCode()
            return result
        }

        override fun toString(): String {
            return "Data(topMargin=$topMargin, bottomMargin=$bottomMargin)"
        }

        abstract class Margin(
            val size: Int,
            val ownerVisibility: Visibility,
        ) {
            /**
             * Finds the margin to use from the spacer list: top margins search backwards, bottom
             * margins search forwards.
             */
            abstract fun firstVisibleMargin(spacers: List<Data>, data: Data): Margin

            open class TopMargin(
                margin: Int,
                visibility: Visibility,
            ) : Margin(margin, visibility) {
                override fun firstVisibleMargin(spacers: List<Data>, data: Data): Margin {
                    return spacers.previousVisibleTopMargin(data)
                }
            }

            open class BottomMargin(
                margin: Int,
                visibility: Visibility,
            ) : Margin(margin, visibility) {
                override fun firstVisibleMargin(spacers: List<Data>, data: Data): Margin {
                    return spacers.nextVisibleBottomMargin(data)
                }
            }
            /**
             * Size 0 and always visible. It returns itself, so the search ends at the list edges.
             */
            object EdgeMargin : Margin(0, Visibility.create(true)) {
                override fun firstVisibleMargin(spacers: List<Data>, data: Data): Margin {
                    return this
                }
            }
        }
    }
}

/**
 * Returns the top margin for the [data] object that is to be used as a spacing of between the
 * current block and the first visible block on top of that [data].
 *
 * @param spacers The list of [DynamicSpacingDelegate.Data]
 * @param data The [DynamicSpacingDelegate.Data] object
 * @return The top margin
 */
internal fun List<DynamicSpacingDelegate.Data>.previousVisibleTopMargin(
    data: DynamicSpacingDelegate.Data,
): DynamicSpacingDelegate.Data.Margin = when (data.topMargin.isVisible) {
    true -> data.topMargin
    // If data's own top margin is hidden, this searches the spacers before data, nearest first.
    // last() throws if none of them has a visible top margin.
    false -> takeWhile { it != data }.last { it.topMargin.isVisible }.topMargin
}

/**
 * Returns the bottom margin for the [data] object that is to be used as a spacing of between the
 * current block and the first visible block on bottom of that [data].
 *
 * @param spacers The list of [DynamicSpacingDelegate.Data]
 * @param data The [DynamicSpacingDelegate.Data] object
 * @return The bottom margin
 */
internal fun List<DynamicSpacingDelegate.Data>.nextVisibleBottomMargin(
    data: DynamicSpacingDelegate.Data,
): DynamicSpacingDelegate.Data.Margin = when (data.bottomMargin.isVisible) {
    true -> data.bottomMargin
    // Mirrors the top case: only spacers after data are searched, and first() takes the nearest
    // one with a visible bottom margin. It throws if there is none.
    false -> takeLastWhile { it != data }.first { it.bottomMargin.isVisible }.run {
        bottomMargin
    }
}

/**
 * Provides a way to measure a spacer size.
 *
 * @param spacers The list of delegate items
 * @param data The article delegate data
 * @return The measured spacing size or 0 in case there shouldn't be a spacer between two blocks
 */
internal fun List<DynamicSpacingDelegate.Data>.measureDynamicSpacer(
    data: DynamicSpacingDelegate.Data,
): Int = listOf(data.topMargin, data.bottomMargin).let { margins ->
    margins.map { it.isVisible }.let { visibilities ->
        when {
            // A single zero keeps the list non-empty, so maxOf below returns 0 instead of
            // throwing.
            visibilities == listOf(false, false) -> listOf(0) // No need to have a dynamic spacing
            // When only the bottom margin is visible the spacing is the largest of the halves
            // of the first visible margins' sizes, rounded up
            visibilities == listOf(false, true) -> margins.map {
                it.firstVisibleMargin(spacers = this, data = data).size.let {
                    // Example for 21dp total results 10dp and 11dp pieces
                    it / 2 + it % 2
                }
            }

            // When only the top margin is visible the spacing is the largest of the halves of
            // the first visible margins' sizes, rounded down
            visibilities == listOf(true, false) -> margins.map {
                // Example for 20dp total results 10dp and 10dp pieces
                it.firstVisibleMargin(spacers = this, data = data).size.div(other = 2)
            }

            // when both margins are visible, the spacing is the maximum of the 2 margins' sizes
            else -> margins.map { it.size }
        }.maxOf { it }
    }
}

/**
 * Returns whether this [DynamicSpacingDelegate.Data.Margin] is visible or not.
 */
internal val DynamicSpacingDelegate.Data.Margin.isVisible: Boolean
    get() = ownerVisibility.visibilityObservable.value
