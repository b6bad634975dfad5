/*
 * Starts consent flows for an activity, reporting through a ConsentListener; checkConsents may
 * return no client, editConsents always returns one.
 */
package fi.hs.android.common.api.providers

import android.app.Activity

interface ConsentProvider {
    fun checkConsents(
        activity: Activity,
        listener: ConsentListener,
        applyThrottling: Boolean,
        sendAnalytics: Boolean
    ): ConsentClient?

    fun editConsents(activity: Activity, listener: ConsentListener, sendAnalytics: Boolean)
        : ConsentClient
}
