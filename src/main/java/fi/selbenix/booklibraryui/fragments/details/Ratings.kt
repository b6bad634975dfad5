/*
 * Fills the rating parts of the detail cover header. updateRateButton shows or hides the rate
 * button and switches it between a rated state, which shows the user's number, and an unrated
 * state, which shows an icon. updateReviewCount shows the review count as a plural string. It then
 * rebuilds a row of five star images from the mean rating, each star drawn full, half or empty.
 */
package fi.selbenix.booklibraryui.fragments.details

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.math.MathUtils
import androidx.core.view.isVisible
import fi.selbenix.booklibraryui.R
import fi.selbenix.booklibraryui.databinding.BooklibraryuiDetailCoverHeaderBinding
import fi.selbenix.booklibraryui.ratings.Rating
import fi.selbenix.booklibraryui.ratings.RatingsSummary
import fi.selbenix.common.utils.getDrawableCompat

internal fun updateRateButton(
    binding: BooklibraryuiDetailCoverHeaderBinding,
    showReviewCount: Boolean,
    rating: Rating?,
    onClickListener: View.OnClickListener,
) {
    // When showReviewCount is false, only the button's visibility changes and no click listener is
    // attached.
    if (showReviewCount) {
        binding.booklibraryuiDetailSecondaryRateButton.isVisible = true
        val resources = binding.root.resources
        val userRating = rating?.userRating
        if (userRating != null) {
            // The user rating is converted to Int before it goes into the button's format string.
            val ratingInt = userRating.toInt()
            // isSelected marks the rated state, and the icon and number label swap visibility to
            // match it.
            binding.booklibraryuiDetailSecondaryRateButton.isSelected = true
            binding.booklibraryuiDetailSecondaryRateButtonIcon.isVisible = false
            binding.booklibraryuiDetailSecondaryRateButtonContentLabel.isVisible = true
            binding.booklibraryuiDetailSecondaryRateButtonContentLabel.text = resources.getString(R.string.booklibraryui_detail_secondary_rate_button_rating, ratingInt)
            binding.booklibraryuiDetailSecondaryRateButtonLabel.text = resources.getString(R.string.booklibraryui_detail_secondary_rate_selected)
        } else {
            binding.booklibraryuiDetailSecondaryRateButton.isSelected = false
            binding.booklibraryuiDetailSecondaryRateButtonIcon.isVisible = true
            binding.booklibraryuiDetailSecondaryRateButtonContentLabel.isVisible = false
            binding.booklibraryuiDetailSecondaryRateButtonLabel.text = resources.getString(R.string.booklibraryui_detail_secondary_rate_unselected)
        }
        binding.booklibraryuiDetailSecondaryRateButton.setOnClickListener(onClickListener)
    } else {
        binding.booklibraryuiDetailSecondaryRateButton.isVisible = false
    }
}

internal fun updateReviewCount(binding: BooklibraryuiDetailCoverHeaderBinding, ratingsSummary: RatingsSummary?) {
    if (ratingsSummary == null) {
        binding.booklibraryuiDetailReviewCountContainer.isVisible = false
    } else {
        val context = binding.root.context
        val resources = binding.root.resources

        binding.booklibraryuiDetailReviewCountContainer.isVisible = true

        val count = ratingsSummary.count
        // count is passed twice: once to pick the plural form and once as the format argument.
        binding.booklibraryuiDetailReviewCount.text = resources.getQuantityString(
            R.plurals.booklibraryui_detail_review_count,
            count,
            count,
        )

        // Old stars are removed first so repeated calls do not add more than five.
        binding.booklibraryuiDetailReviewCountStars.removeAllViews()

        // Clamping keeps every star's diff within range, so a mean outside 0 to 5 still draws five
        // valid stars.
        val meanRating = MathUtils.clamp(ratingsSummary.mean, 0.0, 5.0)
        val starDrawables = (0 until 5).map { starNumber ->
            val diff = meanRating - starNumber
            // Example with mean 3.5: stars 0 to 2 have diffs 3.5, 2.5 and 1.5 and are full, star 3
            // has 0.5 and is half, star 4 has -0.5 and is empty. A mean of 3.95 rounds star 3 up
            // to full, since 0.95 is not below 0.9.
            when {
                diff < 0.1 -> resources.getDrawableCompat(R.drawable.booklibraryui_detail_review_star_empty)
                diff < 0.9 -> resources.getDrawableCompat(R.drawable.booklibraryui_detail_review_star_half)
                else -> resources.getDrawableCompat(R.drawable.booklibraryui_detail_review_star_full)
            }
        }

        starDrawables.forEach { starDrawable ->
            val imageView = ImageView(context).apply {
                setImageDrawable(starDrawable)
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // The same dimension sets both side margins, so the space between neighboring
                    // stars is twice this value.
                    leftMargin = resources.getDimension(R.dimen.booklibraryui_review_star_side_margin).toInt()
                    rightMargin = resources.getDimension(R.dimen.booklibraryui_review_star_side_margin).toInt()
                }
            }
            binding.booklibraryuiDetailReviewCountStars.addView(imageView)
        }
    }
}
