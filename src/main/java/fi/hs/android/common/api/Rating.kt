/*
 * Contract for rating prompts: a conditional dialog driven by an Activity and Settings, opening a
 * review UI, and requesting a review.
 */
package fi.hs.android.common.api

import android.app.Activity
import android.content.Context
import fi.hs.android.common.api.settings.Settings

interface Rating {
    fun conditionallyShowRatingDialog(activity: Activity, settings: Settings)
    fun launchReviewUI(context: Context)
    fun requestReview(activity: Activity)
}
