package fi.hs.android.front

import kotlinx.coroutines.delay

// Waits the given number of seconds, then disposes the pending consent client.
suspend fun FrontActivity.awaitTimeout(delaySec: Int) {
    // Long math gives milliseconds without Int overflow: 3 seconds is 3000L.
    delay(1000L * delaySec)

    logger.debug("timeout reached")
    consentClient?.dispose()
}
