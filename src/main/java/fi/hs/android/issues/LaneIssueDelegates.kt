/*
 * Holds only a private logger, which KotlinLogging names after this file.
 */
package fi.hs.android.issues

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}
