/*
 * Click handler that passes the clicked view's activity to the rating's review request; when the
 * view has no activity it does nothing.
 */
package fi.hs.android.settings

import android.view.View
import com.fenravo.android.extensions.activity
import fi.hs.android.common.api.Rating

class RatingReviewAction(private val rating: Rating) : (View) -> Unit {

    override fun invoke(view: View) {
        view.activity?.let(rating::requestReview)
    }
}
