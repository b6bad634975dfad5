/*
 * Builds the app's SafeLoginManager, which launches SafeActivity for login and ordering flows. At
 * construction it subscribes to the user profile, mapped to the user name, and deletes all lane
 * content whenever that name changes. The subscription is kept in a field for the object's
 * lifetime.
 */
package fi.hs.android.safe

import android.app.Activity
import android.content.Context
import android.content.Intent

import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeLoginManager
import fi.hs.android.common.api.auth.SafeViewType
import fi.hs.android.common.laneContentService.LaneContentService
import fi.hs.android.safe.web.SafeActivity

import info.ljungqvist.yaol.Subscription

fun safeLoginManager(
    context: Context,
    laneContentService: LaneContentService,
    safe: Safe
) = object : SafeLoginManager {
    private var tokenChangeSubscription: Subscription? = null

    init {
        tokenChangeSubscription = safe.userProfileObservable
        .map { it?.userName }
        .onChange { laneContentService.cancelAndDeleteAll(context) }
    }

    override fun openLogin(context: Context, viewType: SafeViewType) {
        // Skips only when already logged in and the view is a login view; e.g. logged in with a
        // non-login view still opens.
        if (safe.isLoggedIn.not() || viewType.isLogin.not())
            // NEW_TASK lets a non-Activity context start the activity.
            context.startActivity(SafeActivity.intent(context, viewType).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
    }

    override fun showOrderOptions(activity: Activity, requestCode: Int, viewType: SafeViewType) =
        showOrderOptions(activity::startActivityForResult, activity, requestCode, viewType)

    // Takes the starter as a function so any result-returning launcher can be used; the result
    // comes back under requestCode.
    fun showOrderOptions(
        startActivityForResult: (intent: Intent, requestCode: Int) -> Unit,
        context: Context,
        requestCode: Int,
        viewType: SafeViewType
    ) =
        startActivityForResult.invoke(SafeActivity.intent(context, viewType), requestCode)

}
