package fi.fenravo.snap.app.utils

import android.content.Context
import fi.hs.android.analytics.AnalyticsSwitch
import fi.hs.android.common.NotificationsManager
import fi.hs.android.common.api.analytics.Analytics
import fi.fenravo.kit.sanomakit_analytics_base.Engine
import fi.fenravo.kit.sanomakit_analytics_base.backend.BackendType
import fi.fenravo.kit.sanomakit_base.FenravoKit
import fi.fenravo.snap.app.R
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

/**
 * Engine flags are set in order: USE_RATAS before FenravoKit.init, DEBUG before Engine.init.
 */
fun initFenravoKit(
        analytics: Analytics,
        notificationsManager: NotificationsManager,
        context: Context,
        analyticsSwitch: AnalyticsSwitch) {

    // Don't use Ratas
    Engine.USE_RATAS = false

    // Start the initialisation of FenravoKit with callback.
    FenravoKit.init(
        context,
        ::onFenravoKitInitialised
    )

    // Disable debug logging by default
    Engine.DEBUG = false

    val googleAnalyticsEnabled = analyticsSwitch.googleAnalyticsEnabled

    // Initiate Analytics Engine and setup analytics backends depending on whether
    // Google Analytics is enabled.
    try {
        Engine.init(
            context.applicationContext,
            // Exclude Chartbeat and Krux, and Google Analytics unless it is enabled
            *BackendType.values()
            .filterNot { it == BackendType.CHARTBEAT }
            .filterNot { it == BackendType.KRUX }
            .filter { googleAnalyticsEnabled || it != BackendType.GOOGLE_ANALYTICS }
            .toTypedArray()
        )
    } catch (e: Exception) {
        logger.error(e) { "Engine.init() failed" }
        // Startup stops here on failure, so the notifications update and analytics.start() never
        // run.
        throw RuntimeException(e)
    }

    // Request SPNs update when enabled
    if (context.resources.getBoolean(R.bool.enabled_spns)) {
        notificationsManager.update()
    }

    // Start analytics.
    analytics.start()
}

/**
 * This is the FenravoKit.init callback, so IAB consent is turned off only once that initialisation
 * reports back.
 */
private fun onFenravoKitInitialised() {
    // Disable IAB consent
    val instance = FenravoKit.getInstance()
    logger.debug { "FenravoKit initialized callback called." }
    instance.useIABConsent(
        false
    )
}
