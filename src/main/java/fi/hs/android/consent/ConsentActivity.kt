package fi.hs.android.consent

import mu.KLogger
import mu.KotlinLogging

/**
 * A file-level logger of this file; each consent file declares its own.
 */
private val logger: KLogger = KotlinLogging.logger {}
