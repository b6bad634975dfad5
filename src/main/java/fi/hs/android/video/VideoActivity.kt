package fi.hs.android.video

import mu.KotlinLogging

/**
 * Logger named after this file, through the enclosing class of the lambda.
 */
private val logger = KotlinLogging.logger {}
