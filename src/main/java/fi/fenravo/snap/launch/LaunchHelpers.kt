/*
 * Records first-launch time and launch count in settings, and sends startup and launch-task
 * analytics. Startup duration is sent only while hasReportedStartupAnalytics is false, and the
 * flag is then set. withTimeoutAndAnalytics runs a block under a timeout while a child coroutine
 * sends a waiting event every five seconds. A success event follows only if the block ran at least
 * one interval. A timeout or an exception returns null.
 */
package fi.fenravo.snap.launch

import com.fenravo.android.time.Duration
import com.fenravo.android.time.Timestamp
import com.fenravo.android.time.seconds

import fi.hs.android.common.UnpersistedSettings
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.settings.Settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import mu.KotlinLogging

private val logger = KotlinLogging.logger { }

fun setTimeOfFirstLaunch(settings: Settings) {
  // Only the first call writes, so later launches keep the original timestamp.
  if (settings.timeOfFirstLaunch == null) {
    settings.timeOfFirstLaunch = Timestamp.AbsoluteTime.now()
    logger.info { "Time of first Launch: ${settings.timeOfFirstLaunch}" }
  }
}

fun incLaunchCount(settings: Settings) {
    settings.launchCount += 1
    logger.info { "Launch count: ${settings.launchCount}" }
}

private val ANALYTICS_INTERVAL: Duration = 5.seconds

fun reportStartupDuration(
    analytics: Analytics,
    unpersistedSettings: UnpersistedSettings
) {
    if (!unpersistedSettings.hasReportedStartupAnalytics) {
        val elapsedMs = unpersistedSettings.startupTimestamp.elapsedMs
        // Converts milliseconds to seconds as text, e.g. 2500 ms gives "2.5".
        val sec = (elapsedMs / 1000f).toString()
        logger.debug { "App startup in ${elapsedMs} ms (${sec} sec)" }
        analytics.sendEvent("hs-sovellus-lataus", "lataus-onnistui", sec)
        // Once set, later calls skip the event.
        unpersistedSettings.hasReportedStartupAnalytics = true
    }
}

fun sendSuccessAnalytics(analytics: Analytics, duration: Timestamp.RelativeTime, id: String) {
    analytics.sendEvent("internals", "launch-activity-task-$id", "success after ${duration.elapsed.toSecondsString()}")
}

fun sendWaitingAnalytics(analytics: Analytics, counter: Int, id: String) {
    // Counter n means n intervals have passed, e.g. counter 3 gives 15 seconds.
    val time = (ANALYTICS_INTERVAL * counter).toSecondsString()
    logger.warn { "Has been Waiting $id task for $time" }
    analytics.sendEvent("internals", "launch-activity-task-$id", time)
}

suspend fun <T> withTimeoutAndAnalytics(analytics: Analytics, timeoutMillis: Long, id : String, block: suspend CoroutineScope.() -> T) : T? {
  return try {
    withTimeoutOrNull(timeoutMillis) {
      val time = Timestamp.RelativeTime.now()
      // Reports every interval while the block is still running
      val job = launch {
        // Starts at 1 because the first report comes after one full delay.
        var counter = 1
        while (true) {
          delay(ANALYTICS_INTERVAL.toMilliseconds)
          sendWaitingAnalytics(analytics, counter, id)
          counter++
        }
      }
      val result = block()
      // Stops the waiting reports; on a timeout or throw the child is cancelled with the timeout
      // scope instead.
      job.cancel()
      logger.debug { "Launch task $id took ${time.elapsed.toMilliseconds}ms" }
      // Fast tasks send no success event.
      if (time.hasElapsed(ANALYTICS_INTERVAL)) {
        sendSuccessAnalytics(analytics, time, id)
      }
      result
    }
  } catch(e: Exception) {
    logger.debug { "WithTimeoutAndAnalytics has thrown an exception ${e.message}" }
    null
  }
}
