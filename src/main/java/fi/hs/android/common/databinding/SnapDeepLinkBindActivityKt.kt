package fi.hs.android.common.databinding

import mu.KotlinLogging

/**
 * Shared file-level logger for this package.
 */
val logger = KotlinLogging.logger {}
