/*
 * Builds the data for a spacer row whose visibility follows other rows' visibility. The returned
 * object's visibility starts false, and finishInit, given every row's data keyed by id, sets it to
 * the combination of the any-group and all-group observables, so it must run before the spacer can
 * show.
 */
package fi.hs.android.article.delegate

import fi.hs.android.article.ArticleDelegate
import fi.hs.android.article.Wrapper
import fi.hs.android.article.databinding.ArticleWideSpacingBinding
import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.Visibility

import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.immutableObservable
import info.ljungqvist.yaol.join
import info.ljungqvist.yaol.mutableObservable
import mu.KotlinLogging

class ArticleWideSpacerDelegate(wrapper: Wrapper) :
    ArticleDelegate<ArticleWideSpacerDelegate.Data, ArticleWideSpacingBinding>(
        ArticleWideSpacingBinding::inflate, wrapper,
    ) {
    interface Data : Visibility, ArticleDelegate.FinishDataInit, HashCode

    override fun onBindData(binding: ArticleWideSpacingBinding, data: Data) {
        binding.data = data
    }

    fun data(
        allMustBeVisible: List<Int>,
        anyMustBeVisible: List<Int>,
        id: Int,
    ): Data {
        // Starts null so the visibility exists before the other rows' data does; finishInit fills
        // it in later.
        val hack = mutableObservable<Observable<Boolean>?>(null)

        // Until finishInit provides the combined observable, the spacer is hidden
        val resolved = hack.flatMap { it ?: immutableObservable(false) }

        return object : Data, Visibility by Visibility.create(resolved) {
            /**
             * Gives null when the id is absent or its data is not a Visibility, so mapNotNull
             * drops that id.
             */
            private fun Map<Int, Any>.visibilityObservableById(id: Int) = (this[id] as? Visibility)?.visibilityObservable
            private fun Map<Int, Any>.anyMustBeVisibleObservables() = anyMustBeVisible.mapNotNull { visibilityObservableById(it) }
            private fun Map<Int, Any>.allMustBeVisibleObservables() = allMustBeVisible.mapNotNull { visibilityObservableById(it) }

            override fun finishInit(dataById: Map<Int, Any>) {
                val anyVisible = dataById.anyMustBeVisibleObservables()
                    .join { it.anyTrue() }
                val allVisible = dataById.allMustBeVisibleObservables()
                    .join { it.allTrue() }

                // Setting the holder switches resolved from constant false to this observable,
                // which is true only when both groups hold.
                hack.value =
                    anyVisible.join(allVisible) { any, all ->
                        logger.debug { "Wide spacer delegate is observing any=$any all=$all $this" }

                        any && all
                    }
            }

            /**
             * The hash is just the id, so spacers built with the same id hash alike.
             */
            override fun hashCode() = id
        }
    }
}

private val logger = KotlinLogging.logger {}
