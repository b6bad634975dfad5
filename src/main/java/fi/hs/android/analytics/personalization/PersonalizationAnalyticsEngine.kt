package fi.hs.android.analytics.personalization

import mu.KotlinLogging

/**
 * Logger for this file, named through the empty lambda's enclosing class.
 */
private val logger = KotlinLogging.logger {}
