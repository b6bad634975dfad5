package fi.hs.android.onboarding.fragments

import mu.KotlinLogging

/**
 * Package-level logger, named from this file by KotlinLogging.
 */
val logger = KotlinLogging.logger {}
