package fi.hs.android.inapppurchase

import mu.KLogger
import mu.KotlinLogging

/**
 * Public top-level logger; KotlinLogging names it after this file via the empty lambda.
 */
val logger: KLogger = KotlinLogging.logger {}
