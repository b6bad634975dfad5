package fi.hs.android.consent

import mu.KLogger
import mu.KotlinLogging

/**
 * A file-level logger shared by every consent class in this package.
 */
val logger: KLogger = KotlinLogging.logger {}
