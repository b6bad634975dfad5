package fi.hs.android.article

import mu.KotlinLogging

/**
 * KotlinLogging names this logger after this file.
 */
private val logger = KotlinLogging.logger {}
