/*
 * Holds one analytics event: its id, string parameters and an optional activity.
 */
package fi.selbenix.editions

import android.app.Activity

data class AnalyticsEvent(
        val name: AnalyticsEventId,
        val parameters: Map<String, String>,
        val activity: Activity?
)
