package fi.fenravo.snap.app

import fi.hs.android.common.api.analytics.Analytics

/**
 * Holds the app's [Analytics]; the exception trackers send through it once Koin has started.
 */
interface AnalyticsHolder {
    val analytics: Analytics
}
