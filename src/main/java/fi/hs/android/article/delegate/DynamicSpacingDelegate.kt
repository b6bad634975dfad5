package fi.hs.android.article.delegate

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleDynamicSpacerBinding
import fi.hs.android.recyclerviewsegment.Visibility

import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.join
import info.ljungqvist.yaol.mutableObservable
import info.ljungqvist.yaol.android.primitive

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
            abstract fun firstVisibleMargin(spacers: List<Data>, data: Data): Margin?

            open class TopMargin(
                margin: Int,
                visibility: Visibility,
            ) : Margin(margin, visibility) {
                override fun firstVisibleMargin(spacers: List<Data>, data: Data): Margin? {
                    return spacers.previousVisibleTopMargin(data)
                }
            }

            open class BottomMargin(
                margin: Int,
                visibility: Visibility,
            ) : Margin(margin, visibility) {
                override fun firstVisibleMargin(spacers: List<Data>, data: Data): Margin? {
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
