package fi.hs.android.article.delegate

import mu.KotlinLogging

/**
 * Top-level and public, so any file in this package can log through it.
 */
val logger = KotlinLogging.logger {}
