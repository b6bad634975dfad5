package fi.hs.android.common.ui

import mu.KLogger
import mu.KotlinLogging

/**
 * This file's own logger; the classes of this package each keep theirs.
 */
private val logger: KLogger = KotlinLogging.logger {}
