/*
 * Declares only a file-level logger for this package file.
 */
package fi.hs.android.lanecontentservice

import mu.KotlinLogging

private val logger = KotlinLogging.logger {}
