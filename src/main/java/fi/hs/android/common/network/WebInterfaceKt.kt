package fi.hs.android.common.network

import mu.KLogger
import mu.KotlinLogging

/**
 * Shared logger for this package, used by WebInterface.postMessage.
 */
internal val logger: KLogger = KotlinLogging.logger {}
