/*
 * Runs each SnapModule's background step against the app's Koin instance in list order, timing the
 * whole run when info logging is enabled.
 */
package fi.fenravo.snap.app

import com.fenravo.android.extensions.logi
import com.fenravo.android.koin.SnapModule
import com.fenravo.android.time.Timestamp

import org.koin.android.ext.android.getKoin
import mu.KotlinLogging

private val logger = KotlinLogging.logger {}

internal fun SnapApplication.loadModulesInBackground(
    allModules: List<SnapModule>,
    application: SnapApplication,
) {
    // Timing and logging exist only in this branch; otherwise the same loop runs untimed.
    if (logger.isInfoEnabled) { // fast check to avoid unnecessary calls
        // Captured before the loop, so the logged duration spans every module.
        val start = Timestamp.RelativeTime.now()
        allModules.forEach { it.executeInBackground(application.getKoin()) }
        Unit.logi(logger, null, TimedTaskLoadModules("Load modules in background", start))
    } else {
        allModules.forEach { it.executeInBackground(application.getKoin()) }
    }
}
