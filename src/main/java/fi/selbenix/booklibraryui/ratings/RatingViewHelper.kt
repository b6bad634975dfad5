/*
 * Shows a book's rating next to a star icon in a list item or composition view, or hides the
 * container when no rating is available. setImagesAndResourcesIfNeeded looks up the rating for
 * metadata through the wrapped provider and prefers the user's own rating over the summary mean.
 * It then picks text colors and asks drawable for a rated or not-rated star, chosen by view type.
 */
package fi.selbenix.booklibraryui.ratings

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import fi.selbenix.booklibraryui.Provider
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.library.rating
import fi.selbenix.booklibraryui.metadata.Metadata
import fi.selbenix.common.Optional
import fi.selbenix.common.promise.ProviderSingleWrapper
import fi.selbenix.common.utils.getDrawableCompat

internal object RatingViewHelper {
    /**
     * Selects which pair of star drawables drawable returns.
     */
    enum class Type {
        COMPOSITION, LIST_ITEM
    }

    fun setImagesAndResourcesIfNeeded(
        ratingsProvider: ProviderSingleWrapper<Optional<RatingsProvider>>,
        metadata: Metadata,
        type: Type,
        container: View,
        label: TextView,
        icon: ImageView
    ) {
        // Null when the wrapper yields nothing, the Optional holds no provider, or the provider
        // has no rating for this book; each of these hides the container.
        val rating = ratingsProvider.get()?.value?.rating(metadata)
        if (rating != null) {
            container.visibility = View.VISIBLE
            val colorProvider = Provider.colorProvider
            val resources = container.resources
            // The user's own rating wins, e.g. userRating 4 shows "4" in the rated color with the
            // rated star.
            if (rating.userRating != null) {
                label.text = rating.userRating.toString()
                label.setTextColor(colorProvider.bookListItemRatingRatedColor)
                icon.setImageDrawable(drawable(type, resources, true))
            } else if (rating.summary != null) {
                label.text = rating.summary.formattedMean
                label.setTextColor(colorProvider.bookListItemRatingNotRatedColor)
                icon.setImageDrawable(drawable(type, resources, false))
            }
        } else {
            // GONE rather than INVISIBLE, so the container takes no layout space.
            container.visibility = View.GONE
        }
    }

    private fun drawable(
        type: Type,
        resources: Resources,
        isRated: Boolean
    ): Drawable {
        // Two types times rated or not gives four possible drawables.
        val resId = when(type) {
            Type.COMPOSITION -> if(isRated) R.drawable.booklibraryui_composition_item_rating_star_rated
                    else R.drawable.booklibraryui_composition_item_rating_star_not_rated
            Type.LIST_ITEM -> if(isRated) R.drawable.booklibraryui_book_list_item_rating_star_rated
                    else R.drawable.booklibraryui_book_list_item_rating_star_not_rated
        }
        // The non-null assertion throws if the compat lookup returns null for the resource.
        return resources.getDrawableCompat(resId)!!
    }
}
