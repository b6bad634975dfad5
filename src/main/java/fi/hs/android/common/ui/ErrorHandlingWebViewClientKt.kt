package fi.hs.android.common.ui

import mu.KLogger
import mu.KotlinLogging

/**
 * Internal so ErrorHandlingWebViewClient in this package can log through it.
 */
private val logger: KLogger = KotlinLogging.logger {}
