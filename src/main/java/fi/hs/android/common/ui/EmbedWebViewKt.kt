/*
 * Holds only a private logger for this file's top-level code.
 */
package fi.hs.android.common.ui

import mu.KLogger
import mu.KotlinLogging

private val logger: KLogger = KotlinLogging.logger {}
