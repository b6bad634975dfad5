/*
 * Yields true only when both boolean resources, the feature flag and its enabled-by-default flag,
 * are true; the preferences are not read.
 */
package fi.hs.android.common

import android.content.Context
import android.content.SharedPreferences

class ErrorReportsSendingEnabledMapper(private val context: Context) : (SharedPreferences) -> Boolean {
    override fun invoke(prefs: SharedPreferences): Boolean =
            context.resources.getBoolean(R.bool.error_reporting_feature_enabled) &&
            context.resources.getBoolean(R.bool.error_reporting_enabled_by_default)
}
