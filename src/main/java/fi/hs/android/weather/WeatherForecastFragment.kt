package fi.hs.android.weather

import mu.KotlinLogging

/**
 * Top-level and public, so it is visible outside this package too.
 */
val logger = KotlinLogging.logger {}
