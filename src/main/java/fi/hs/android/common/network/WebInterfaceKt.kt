package fi.hs.android.common.network

import mu.KLogger
import mu.KotlinLogging

/**
 * Shared logger for this package, used by WebInterface.postMessage.
 */
private val logger: KLogger = KotlinLogging.logger {}
