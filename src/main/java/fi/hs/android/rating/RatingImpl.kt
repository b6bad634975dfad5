/*
 * Builds the Rating implementation, which asks logged-in users for an in-app review at most three
 * times, each time after a waiting interval. Each request is counted and timestamped in
 * RatingSettings. A separate path opens the store page directly.
 */
package fi.hs.android.rating

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.days
import fi.hs.android.common.api.Rating
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.settings.Settings
import mu.KotlinLogging

fun rating(safe: Safe) = object : Rating {
    override fun conditionallyShowRatingDialog(activity: Activity, settings: Settings) {
        val ratingSettings = RatingSettings(activity)
        if (safe.isLoggedIn) {
            // A count of 0 waits INTERVAL_A from first launch, 1 waits INTERVAL_B and 2 waits
            // INTERVAL_C from the last request; a missing timestamp counts as elapsed, and any
            // other count, 3 or more, never asks again.
            val timeToAskYetForIt = when (ratingSettings.ratingShownCount) {
                0 -> settings.timeOfFirstLaunch.let { it == null || it.hasElapsed(INTERVAL_A_MS) }               // A: 3 months after first launch
                1 -> ratingSettings.ratingShownTimestamp.let { it == null || it.hasElapsed(INTERVAL_B_MS) }          // B: 2 months after asked for the first time
                2 -> ratingSettings.ratingShownTimestamp.let { it == null || it.hasElapsed(INTERVAL_C_MS) }          // C: 6 months after asked for the second time
                else -> false
            }

            if (timeToAskYetForIt) {
                requestReview(activity)
            }
        }
    }

    override fun requestReview(activity: Activity) {
        val settings = RatingSettings(activity)
        // Count and time are saved before the flow starts, whatever the flow later reports, so a
        // failed review still uses up one of the three requests.
        settings.ratingShownTimestamp = Timestamp.AbsoluteTime.now()
        settings.ratingShownCount += 1

        InAppReviewManager.requestReview(activity) {
            logger.debug { "Google In-App Review completed $it" }
        }
    }

    override fun launchReviewUI(context: Context) {
        // The package name comes from the package manager's info for this app's own package.
        launchReviewUI(context, context.getManifestPackageName())
    }
}

private fun launchReviewUI(context: Context, packageName: String) {
    try {
        // The market scheme needs an app that handles it; without one, startActivity throws
        // ActivityNotFoundException, which is only logged.
        val uri = Uri.parse("market://details?id=$packageName")
        logger.debug { "launchReviewUI using intent $uri" }

        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: ActivityNotFoundException) {
        logger.error(e) { "Could not open app review link" }
    }
}

private fun Context.getManifestPackageName(): String = packageManager.getPackageInfo(this.packageName, 0).packageName

/**
 * A month is fixed at 30 days, so INTERVAL_A is 90 days, B is 60 and C is 180.
 */
private val MONTH_IN_MS = 30.days.toMilliseconds

private val INTERVAL_A_MS = 3 * MONTH_IN_MS
private val INTERVAL_B_MS = 2 * MONTH_IN_MS
private val INTERVAL_C_MS = 6 * MONTH_IN_MS

private val logger = KotlinLogging.logger { }
