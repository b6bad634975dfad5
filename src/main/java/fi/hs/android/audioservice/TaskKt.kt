/*
 * Holds the package-wide logger used by Task, named by KotlinLogging from this file.
 */
package fi.hs.android.audioservice

import mu.KotlinLogging

internal val logger = KotlinLogging.logger { }
