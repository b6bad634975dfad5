/*
 * Runs the Play in-app review in two asynchronous steps, first requesting review info and then
 * launching the flow with it. The callback gets whether the launch completed successfully, or
 * false if the request step failed.
 */
package fi.hs.android.rating

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory

object InAppReviewManager {
    fun requestReview(activity: Activity, reviewResult: (success: Boolean)->Unit) {
        val reviewManager = ReviewManagerFactory.create(activity)
        val request = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val flow = reviewManager.launchReviewFlow(activity, task.result)
                flow.addOnCompleteListener {
                    reviewResult(it.isSuccessful)
                }
            } else {
                // There was some problem, continue regardless of the result.
                reviewResult(false)
            }
        }
    }
}
