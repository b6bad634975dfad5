package fi.hs.android.issues

import mu.KotlinLogging

/**
 * The logger name is derived from where this lambda is declared.
 */
private val logger = KotlinLogging.logger {}
