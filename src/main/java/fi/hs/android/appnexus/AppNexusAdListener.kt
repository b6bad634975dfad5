package fi.hs.android.appnexus

import mu.KLogger
import mu.KotlinLogging

/**
 * KotlinLogging names the logger from where this lambda is declared.
 */
val logger: KLogger = KotlinLogging.logger {}
