package fi.hs.android.common.databinding

import mu.KotlinLogging

/**
 * Shared file-level logger for this package.
 */
private val logger = KotlinLogging.logger {}
