package fi.hs.android.common.databinding

import mu.KotlinLogging

/**
 * This file's own logger; the classes of this package each keep theirs.
 */
private val logger = KotlinLogging.logger {}
