/*
 * Wraps FirebaseAnalytics.setUserProperty so every value is cut to 36 characters and the call is
 * logged, with a null value passed on as null.
 */
package fi.hs.android.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.fenravo.android.extensions.logi
import mu.KotlinLogging

private const val USER_PROPERTY_MAX_VALUE_LENGTH = 36

private val logger = KotlinLogging.logger {}

fun FirebaseAnalytics.setUserPropertySafe(name: String, value: String?) {
    setUserProperty(name, value?.take(USER_PROPERTY_MAX_VALUE_LENGTH).logi(logger) { shortened -> "Setting Firebase User Property [$name] to ${shortened?.let { "'$it'" } ?: "<NULL>"}" })
}
